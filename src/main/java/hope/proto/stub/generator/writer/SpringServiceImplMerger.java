/*
 * Generates a Spring `@Service` implementation class for a generated service interface, or adds
 * the interface's missing methods to an implementation already on disk. `doMerger` builds the
 * interface and groups its methods by name. It then parses any existing `Impl` source through
 * `ClassParserHelper` and discards each new method whose parameter types match an existing method
 * of the same name, using `isSame`, `isTypeEqual` and `normalizeType`. The remaining methods are
 * copied by `mirrorMethod` into a fresh class. That class is written whole when no old source
 * exists; otherwise only its missing methods and imports are spliced as text into the old source
 * lines. Parameter matching is lenient: package qualifiers are ignored, and a primitive matches
 * its wrapper type.
 */
package hope.proto.stub.generator.writer;

import com.github.javaparser.Range;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.PackageDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.expr.Name;
import com.palantir.javapoet.AnnotationSpec;
import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;
import com.palantir.javapoet.JavaFile;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.ParameterSpec;
import com.palantir.javapoet.TypeSpec;

import hope.common.service.api.Service;
import hope.proto.stub.poet.Constant;
import hope.proto.stub.utils.Helper;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.lang.model.element.Modifier;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SpringServiceImplMerger {


    /**
     * Shared by every static method here. Most messages are gated by the `isDebugEnable` flag, but
     * the type-mismatch message in `isSame` is logged whenever debug level is on.
     */
    final static Logger logger = LoggerFactory.getLogger(SpringServiceImplMerger.class);

    /**
     * Writes through `WriterHelper` under `targetPath`. When an implementation already exists and
     * no method is missing, nothing is written, so hand-edited code is left alone. The caller's
     * `springServiceItem` builder is only built, never changed.
     */
    public static void doMerger(final ClassName springServiceClassName,
                                final TypeSpec.Builder springServiceItem,
                                final Path targetPath,
                                final boolean isDebugEnable,
                                final Service service
    ) {
        //find the old generated service impl class
        String implClzName = springServiceClassName.simpleName() + "Impl";
        // The implementation sits in the interface's package with `Impl` appended, for example
        // `a.b.OrderService` gives `a.b.OrderServiceImpl`.
        ClassName serviceImplClassName = ClassName.get(springServiceClassName.packageName(), implClzName);
        Optional<String> oldClassBodyOptional = WriterHelper.existClassBody(targetPath, serviceImplClassName);
        // An existing file with a blank body counts as no old class, so the whole generated class
        // is written over it.
        boolean hasOldClass = oldClassBodyOptional.isPresent() && StringUtils.isNotBlank(oldClassBodyOptional.get());
        //remove same method and logger
        TypeSpec serviceInterface = springServiceItem.build();
        List<MethodSpec> methods = serviceInterface.methodSpecs();
        // `LinkedHashMap` keeps the interface's method order for output. Overloads such as
        // `find(int)` and `find(String)` share one list under the key `find`, so each can be
        // matched on its own.
        Map<String, List<MethodSpec>> newServicemethodMap = new LinkedHashMap<>();
        for (MethodSpec each : methods) {
            newServicemethodMap.computeIfAbsent(each.name(), it -> new ArrayList<>()).add(each);
        }
        ClassParserHelper.ClassMeta oldClassMeta = null;
        if (hasOldClass) {//process class merger
            oldClassMeta = ClassParserHelper.parse(oldClassBodyOptional.get(), implClzName);
            List<ClassParserHelper.MethodMeta> oldMethods = oldClassMeta.getMethods();
            for (ClassParserHelper.MethodMeta om : oldMethods) {//drop new methods that already exist in the old class
                // The lookup is by name only; overloads are then told apart by their parameter
                // types.
                List<MethodSpec> newMethods = newServicemethodMap.get(om.getMethod());
                if (Constant.notEmpty(newMethods)) {
                    NodeList<com.github.javaparser.ast.body.Parameter> parameters = om.getMeta().getParameters();
                    Iterator<MethodSpec> iterator = newMethods.iterator();
                    while (iterator.hasNext()) {
                        MethodSpec methodSpec = iterator.next();
                        // Removal goes through the iterator because the list is being walked.
                        // Every new overload equal to this old method is dropped.
                        boolean isSameMethod = isSame(parameters, methodSpec.parameters(), isDebugEnable);
                        if (isSameMethod) {
                            iterator.remove();
                            if (isDebugEnable) {
                                logger.debug("Class Merger exist method ignore {}#{}", springServiceClassName.canonicalName(), om.getMethod());
                            }
                        }
                    }
                    // Dropping emptied entries lets `newServicemethodMap.isEmpty()` below mean
                    // exactly "nothing new to add".
                    if (newMethods.isEmpty()) {
                        newServicemethodMap.remove(om.getMethod());
                    }
                }
            }
        }
        // The class Javadoc template. `#CONTROLLER#` becomes the interface's canonical name with a
        // trailing `Service` turned into `Controller`, for example `a.b.OrderService` gives
        // `a.b.OrderController`. A name without that suffix is left as is.
        String javaDoc = """
                !!! FORBIDDEN REMOVE THIS CLASS LEVEL DOCUMENT, THIS IS GOLDEN RULE!!!
                                
                Service layer implementation for handling requests from the controller layer {@link #CONTROLLER#}.

                This class serves as the orchestrator between the web/controller layer and
                multiple domain/data access layers, implementing the application's business
                use cases through cross-domain coordination.

                ARCHITECTURAL GUIDELINES:

                1. Data Access Responsibility:
                 - Complex SQL queries, data composition, and database logic should NOT be
                   implemented in this service class
                 - Such database-specific operations must be delegated to the corresponding
                   repository trait extensions within each domain
                 - Each domain's repositories serve as the single source of truth for their
                   respective data access logic

                2. Cross-Domain Coordination:
                 - This service may coordinate and aggregate data from MULTIPLE domain layers
                 - When business use cases require data from different domains, this service
                   is responsible for:
                   a) Invoking the appropriate repositories from each domain
                   b) Composing/aggregating the results into a cohesive response
                   c) Managing transactional boundaries across domains when necessary
                 - Example: An order service may coordinate with User domain (for customer data),
                   Inventory domain (for stock verification), and Payment domain (for processing)

                3. Service Layer Responsibility:
                 - Act as a thin facade/mediator between controllers and multiple domain layers
                 - Focus on request mapping, validation coordination, and transaction management
                 - Delegate to domain-specific repositories for data operations
                 - Maintain simplicity and clarity - avoid complex business logic here

                4. Design Pattern:
                 - Follow the Facade pattern to provide a unified interface to controllers
                 - Keep the service layer focused on orchestration across domains, not on
                   implementation details of any single domain
                """.replace("#CONTROLLER#", springServiceClassName.canonicalName().replaceAll("Service$", "Controller"));

        // The complete implementation class built here holds only the methods not already present.
        // It is written whole for a new file, or rendered and mined for methods and imports when
        // merging.
        TypeSpec.Builder serviceImpl = TypeSpec.classBuilder(serviceImplClassName)
                .addSuperinterface(springServiceClassName)
                .addAnnotation(Constant.SPRING_SERVICE)
                .addAnnotation(AnnotationSpec.builder(SuppressWarnings.class).addMember("value", "$S", "Duplicates").build())
                .addModifiers(Modifier.PUBLIC);
        serviceImpl.addJavadoc(CodeBlock.of(javaDoc));
        // The proto-origin annotation is added only when the service records a non-empty
        // `protoFrom`.
        if (StringUtils.isNotEmpty(service.getProtoFrom())) {
            serviceImpl.addAnnotation(Helper.protoFromMeta(service).build());
        }

        // Merging is needed only when an old class exists and at least one method is missing from
        // it.
        boolean needMerge = hasOldClass && !newServicemethodMap.isEmpty();

        if (!newServicemethodMap.isEmpty()) {
            for (Map.Entry<String, List<MethodSpec>> row : newServicemethodMap.entrySet()) {
                List<MethodSpec> sameMethods = row.getValue();
                for (MethodSpec method : sameMethods) {
                    // Each copied method gains `@Override` and an `@see` Javadoc pointing back to
                    // the interface method it implements.
                    MethodSpec.Builder newMethod = mirrorMethod(method);
                    newMethod.addAnnotation(Override.class);
                    newMethod.addModifiers(Modifier.PUBLIC);
                    newMethod.addJavadoc(CodeBlock.of("@see $T#$L", springServiceClassName, method.name()));
                    serviceImpl.addMethod(newMethod.build());
                }
            }
        }

        if (needMerge) {
            //merger the change
            TypeSpec newServiceClassBody = serviceImpl.build();
            JavaFile javaFile = JavaFile.builder(serviceImplClassName.packageName(), newServiceClassBody)
                    .build();
            String newJavaCode = javaFile.toString();
            ClassParserHelper.ClassMeta newClassMeta = ClassParserHelper.parse(newJavaCode, implClzName);
            List<Name> oldImports = oldClassMeta.getAllImports();
            List<Name> newImports = newClassMeta.getAllImports();
            List<Name> gapImports = new ArrayList<>();
            // Only imports the old file lacks are kept. This relies on `Name` equality, so each
            // import already present is not repeated.
            for (Name newImport : newImports) {
                if (!oldImports.contains(newImport)) {
                    gapImports.add(newImport);
                }
            }
            //insert new methods in tail of class
            String[] oldLines = oldClassBodyOptional.get().split("\n");
            List<String> newBody = new ArrayList<>();
            Collections.addAll(newBody, oldLines);
            // New method texts are joined by a blank line and a tab, and surrounded by blank
            // lines, to form one inserted chunk.
            String newMethods = "\n\n" + newClassMeta.getClassOrInterfaceDeclaration().findAll(MethodDeclaration.class)
                    .stream().map(it -> it.toString())
                    .collect(Collectors.joining("\n\n\t"))
                    + "\n\n";
            Optional<Range> oldClassRange = oldClassMeta.getClassOrInterfaceDeclaration().getRange();
            if (oldClassRange.isPresent()) {
                int classEndLine = oldClassRange.get().end.line;
                int insertLine = classEndLine - 1;
                newBody.add(insertLine, newMethods);
            }
            //insert new import
            String newImportString = "";
            if (!gapImports.isEmpty()) {
                newImportString = gapImports.stream().map(it -> "import " + it.toString() + ";")
                        .collect(Collectors.joining("\n"));
                // Index 1 inserts after the first line. This is the fallback when neither a
                // package line nor an import gives a position.
                int importLine = 1;
                // Imports are inserted after the methods, and always at a smaller index. The
                // method index computed above therefore stays valid; doing imports first would
                // shift the class end by one line.
                Optional<PackageDeclaration> declarationOptional = oldClassMeta.getCompilationUnit().getPackageDeclaration();
                if (declarationOptional.isPresent()) {
                    Optional<Range> rangeOptional = declarationOptional.get().getRange();
                    if (rangeOptional.isPresent()) {
                        Range range = rangeOptional.get();
                        importLine = range.begin.line;
                    }
                } else {
                    if (!oldClassMeta.getAllImports().isEmpty()) {
                        // With no package, the new imports go directly after the line where the
                        // last existing import begins.
                        Optional<Range> rangeOptional = oldClassMeta.getAllImports().get(oldClassMeta.getAllImports().size() - 1).getRange();
                        if (rangeOptional.isPresent()) {
                            Range range = rangeOptional.get();
                            importLine = range.begin.line;
                        }
                    }
                }
                newBody.add(importLine, newImportString);
            }

            // Inserted chunks carry their own newlines, so joining with `\n` keeps them as
            // multi-line blocks inside the old text.
            WriterHelper.tryBestWrite(targetPath, serviceImplClassName, String.join("\n", newBody));
        } else {
            // With no old class, the full builder is written. With an old class and nothing
            // missing, nothing is written.
            if (!hasOldClass) {
                //same with no old class, write directly
                WriterHelper.tryBestWrite(targetPath, serviceImplClassName, serviceImpl);
            }
        }
    }

    // 主方法：比较参数列表是否完全一致
    public static boolean isSame(final NodeList<Parameter> parameters,
                                 List<ParameterSpec> existParameters) {
        // Delegates with debug logging enabled.
        return isSame(parameters, existParameters, true);
    }


    // 主方法：比较参数列表是否完全一致
    public static boolean isSame(final NodeList<Parameter> parameters,
                                 List<ParameterSpec> existParameters, boolean isDebugEnable) {
        // 1. 检查参数数量是否一致
        int parametersSize = Constant.empty(parameters) ? 0 : parameters.size();
        // A null or empty parser list counts as 0 parameters, but `existParameters` must not be
        // null. The lists differ when their counts do, for example 2 against 3.
        if (existParameters.size() != parametersSize) {
            return false;
        }

        // 2. 检查每个参数的类型是否一致（按顺序比较）
        if (parametersSize == 0) {
            return true;
        }
        // Parameters are compared by position and type only; their names are ignored.
        for (int i = 0; i < existParameters.size(); i++) {
            ParameterSpec poetParam = existParameters.get(i);
            Parameter parserParam = parameters.get(i);

            // 提取类型名称进行比较
            String poetType = poetParam.type().toString();
            String parserType = parserParam.getType().asString();

            if (isDebugEnable) {
                logger.debug("Comparing parameter {}: JavaPoet='{}' vs JavaParser='{}'", i, poetType, parserType);
            }

            // 处理类型比较的各种情况
            if (!isTypeEqual(poetType, parserType, isDebugEnable)) {
                logger.debug("Type mismatch: '{}' != '{}'", poetType, parserType);
                return false;
            }
        }

        if (isDebugEnable) {
            logger.debug("All parameters match");
        }
        return true;
    }

    /**
     * 判断两个类型是否相等，处理各种边界情况
     */
    private static boolean isTypeEqual(String poetType, String parserType, boolean isDebugEnable) {
        // 基本类型到包装类型的映射
        Map<String, String> primitiveWrapperMap = Map.of(
                "int", "Integer",
                "long", "Long",
                "double", "Double",
                "float", "Float",
                "boolean", "Boolean",
                "byte", "Byte",
                "short", "Short",
                "char", "Character"
        );

        // 标准化类型（处理泛型、数组等）
        String normalizedPoet = normalizeType(poetType);
        // Both sides are normalized the same way before any comparison, so that `java.lang.String`
        // and `String` look alike.
        String normalizedParser = normalizeType(parserType);

        if (isDebugEnable) {
            logger.debug("Normalized types: JavaPoet='{}' -> '{}', JavaParser='{}' -> '{}'",
                    poetType, normalizedPoet, parserType, normalizedParser);
        }

        // 情况1：完全匹配
        if (normalizedPoet.equals(normalizedParser)) {
            // An exact match after normalization, for example `java.util.List<String>` against
            // `List<java.lang.String>`, both becoming `List<String>`.
            return true;
        }

        // 情况2：基本类型 ↔ 包装类型
        if (primitiveWrapperMap.containsKey(normalizedPoet) &&
                primitiveWrapperMap.get(normalizedPoet).equals(getSimpleName(normalizedParser))) {
            // Primitive against wrapper in either direction: JavaPoet `int` against parser
            // `java.lang.Integer` (normalized to `Integer`) matches here.
            return true;
        }
        if (primitiveWrapperMap.containsKey(normalizedParser) &&
                primitiveWrapperMap.get(normalizedParser).equals(getSimpleName(normalizedPoet))) {
            return true;
        }

        // 情况3：简化名称 ↔ 全限定名（都是同一个类）
        return isSameClassDifferentQualification(normalizedPoet, normalizedParser);
    }


    /**
     * 判断是否是同一个类但限定名不同
     */
    private static boolean isSameClassDifferentQualification(String type1, String type2) {
        // 提取简单类名
        String simple1 = getSimpleName(type1);
        // Types with equal simple names are treated as the same class, for example `a.Foo` and
        // `b.Foo`. Normalized input normally has no dots left, so this usually comes down to exact
        // equality.
        String simple2 = getSimpleName(type2);

        // 如果简单名称相同，就认为是同一个类
        return simple1.equals(simple2);
    }

    /**
     * 提取简单类名
     */
    private static String getSimpleName(String typeName) {
        // Takes the text after the last dot: `java.lang.Integer` gives `Integer`. Text without a
        // dot is returned unchanged.
        if (typeName.contains(".")) {
            return typeName.substring(typeName.lastIndexOf('.') + 1);
        }
        return typeName;
    }

    /**
     * 标准化类型字符串（去掉限定名，泛型参数与数组维度保留）
     */
    private static String normalizeType(String type) {
        // 去掉包名与空格，保留泛型与数组：java.util.List<java.lang.String> → List<String>
        type = type.replaceAll("\\b\\w+\\.", "").replace(" ", "");

        // The regex strips every word followed by a dot, including inside generics, and then
        // removes spaces. For example, `java.util.Map<java.lang.String, java.lang.Long>` becomes
        // `Map<String,Long>`.
        return type;
    }

    /**
     * 复制java stub wrapper method to custom class
     */
    private static MethodSpec.Builder mirrorMethod(MethodSpec method) {
        // Copies the name, return type, body, parameters, exceptions and annotations into a new
        // builder marked public. The source method's other modifiers are not carried over.
        MethodSpec.Builder builder = MethodSpec.methodBuilder(method.name())
                .addModifiers(Modifier.PUBLIC)
                .returns(method.returnType())
                .addCode(method.code());
        method.parameters().forEach(builder::addParameter);
        method.exceptions().forEach(builder::addException);
        method.annotations().forEach(builder::addAnnotation);
        // Javadoc is copied only when present and non-empty, so the `@see` line added by the
        // caller is not preceded by an empty block.
        if (method.javadoc() != null && !method.javadoc().isEmpty()) {
            builder.addJavadoc(method.javadoc());
        }
        return builder;
    }

}
