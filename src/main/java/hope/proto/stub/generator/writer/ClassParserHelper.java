/*
 * Parses Java source text with JavaParser into a ClassMeta that holds the compilation unit, the
 * names of its imports and one MethodMeta per method declaration with its source range.
 * parse(body, className) first sets the parser's configuration, then parses and gathers imports
 * from the whole unit. It then collects methods either from the named class or, when no name is
 * given, from every declaration in the unit. The package-private fields of both holder classes are
 * filled only inside parse, so they are complete once parse returns.
 */
package hope.proto.stub.generator.writer;

import com.github.javaparser.ParserConfiguration;
import com.github.javaparser.Range;
import com.github.javaparser.StaticJavaParser;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.expr.Name;

import hope.proto.stub.exceptions.StubException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

public class ClassParserHelper {

    public static class MethodMeta {
        final String method;
        final MethodDeclaration meta;

        /**
         * Stays null when JavaParser has no position for the declaration, because parse stores
         * getRange().orElse(null).
         */
        Range range;

        public MethodMeta(String method, MethodDeclaration meta) {
            this.method = method;
            this.meta = meta;
        }

        public MethodDeclaration getMeta() {
            return meta;
        }

        public String getMethod() {
            return method;
        }

        public Range getRange() {
            return range;
        }
    }

    public static class ClassMeta {
        protected final CompilationUnit compilationUnit;
        protected List<Name> allImports;
        List<MethodMeta> methods;
        /**
         * Set only when parse receives a class name; otherwise it stays null.
         */
        ClassOrInterfaceDeclaration classOrInterfaceDeclaration;

        public ClassMeta(CompilationUnit compilationUnit) {
            this.compilationUnit = compilationUnit;
        }

        public ClassOrInterfaceDeclaration getClassOrInterfaceDeclaration() {
            return classOrInterfaceDeclaration;
        }

        public CompilationUnit getCompilationUnit() {
            return compilationUnit;
        }

        public List<Name> getAllImports() {
            return allImports;
        }

        public List<MethodMeta> getMethods() {
            return methods;
        }
    }

    public static ClassMeta parse(final String body) {
        // A null class name makes the method list cover every method declaration in the unit,
        // including methods of nested types and of other top-level types.
        return parse(body, null);
    }

    public static ClassMeta parse(final String body, final String className) {
        ParserConfiguration config = new ParserConfiguration();
        config.setLanguageLevel(ParserConfiguration.LanguageLevel.CURRENT);
        // StaticJavaParser keeps its configuration in static state, so this call affects every
        // later StaticJavaParser use in the process, not just this parse.
        StaticJavaParser.setConfiguration(config);

        CompilationUnit cu = StaticJavaParser.parse(body);
        ClassMeta res = new ClassMeta(cu);

        res.allImports = new ArrayList<>();
        cu.getImports().forEach(importDecl -> {
            res.allImports.add(importDecl.getName());
        });

        Supplier<List<MethodDeclaration>> methodsSupplier;
        if (className != null) {
            // If the name is not found, a StubException naming the class is thrown before any
            // methods are collected.
            Optional<ClassOrInterfaceDeclaration> optionalClassOrInterfaceDeclaration = cu.getClassByName(className);
            if (!optionalClassOrInterfaceDeclaration.isPresent()) {
                throw new StubException("class not exist " + className);
            }
            res.classOrInterfaceDeclaration = optionalClassOrInterfaceDeclaration.get();
            // findAll searches the whole subtree of the class, so methods of types nested inside
            // it are included too.
            methodsSupplier = () -> optionalClassOrInterfaceDeclaration.get().findAll(MethodDeclaration.class);
        } else {
            methodsSupplier = () -> cu.findAll(MethodDeclaration.class);
        }

        List<MethodMeta> methods = new ArrayList<>();
        for (MethodDeclaration methodDecl : methodsSupplier.get()) {
            MethodMeta meta = new MethodMeta(methodDecl.getNameAsString(), methodDecl);
            meta.range = methodDecl.getRange().orElse(null);
            methods.add(meta);
        }
        res.methods = methods;

        return res;
    }


}
