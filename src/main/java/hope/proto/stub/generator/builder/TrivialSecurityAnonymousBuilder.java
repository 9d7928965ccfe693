/*
 * Generates, with JavaPoet, the source of a public class that extends the given customer type and
 * exposes one shared INSTANCE standing for an anonymous user. build declares the class and its
 * static field. It then passes the same builder to anonymousWrapper, which appends the overriding
 * methods, and returns the builder unbuilt to the caller. Generated id getters and setters throw
 * exception constants reached through the shared ImmutableCustomer class name. Every generated
 * method carries @Override, so the output compiles only if the superclass declares matching
 * signatures.
 */
package hope.proto.stub.generator.builder;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.FieldSpec;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeName;
import com.palantir.javapoet.TypeSpec;
import com.palantir.javapoet.WildcardTypeName;

import hope.common.enumeration.Enumeration;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import javax.lang.model.element.Modifier;

public class TrivialSecurityAnonymousBuilder {
    /**
     * Referenced through $T in the throw statements, so JavaPoet writes an import for this class
     * into the generated file. Its nested ImmutableExceptions holder must exist in the target
     * build, or the output will not compile.
     */
    static ClassName immutableCustomerClassName = ClassName.get("hope.common.spring.security.internal", "ImmutableCustomer");

    /**
     * Returns the builder still open, so the caller can add members or pick the package before
     * building. The four class names are used only as type references and are not checked here.
     */
    protected static TypeSpec.Builder build(final ClassName anonymousCustomerClassName,
                                            final TypeName customerType,
                                            final ClassName identifyClassName,
                                            final ClassName tenantClassName) {
        // Extending customerType gives the generated class the customer's inherited state and
        // methods. Each @Override below must then match a method the superclass declares.
        TypeSpec.Builder builder = TypeSpec.classBuilder(anonymousCustomerClassName)
                .addModifiers(Modifier.PUBLIC)
                .superclass(customerType)
                ;
        // The initializer calls the no-argument constructor, and the generated class declares no
        // constructor of its own. The implicit default constructor therefore needs an accessible
        // no-argument constructor in customerType.
        FieldSpec.Builder instanceBuilder = FieldSpec.builder(
                anonymousCustomerClassName, "INSTANCE",
                Modifier.STATIC, Modifier.FINAL, Modifier.PUBLIC)
                .initializer("new $T()", anonymousCustomerClassName);
        builder.addField(instanceBuilder.build());
        // The same builder is changed in place. anonymousClass is passed on so the generated
        // setters can declare the anonymous type itself as their return type.
        anonymousWrapper(builder, anonymousCustomerClassName, identifyClassName, tenantClassName);
        return builder;
    }

    // Queries answer as an anonymous customer; id getters and all setters throw, as the instance is immutable.
    static void anonymousWrapper(TypeSpec.Builder builder, ClassName anonymousClass, final ClassName identifyClassName, final ClassName tenantClassName) {
        // Emits the statement throw ImmutableCustomer.ImmutableExceptions.getTenantId.
        // ImmutableExceptions must therefore expose a static throwable member with exactly this
        // name. JavaPoet does not check this, so a wrong name shows up only when the generated
        // code is compiled.
        builder.addMethod(MethodSpec.methodBuilder("getTenantId")
                .returns(tenantClassName)
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .addStatement("throw $T.ImmutableExceptions.getTenantId", immutableCustomerClassName)
                .build());
        builder.addMethod(MethodSpec.methodBuilder("getId")
                .returns(identifyClassName)
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .addStatement("throw $T.ImmutableExceptions.getId", immutableCustomerClassName)
                .build());

        // Fixed literals are the whole behaviour: no state is read, so every call reports inactive
        // and anonymous.
        builder.addMethod(MethodSpec.methodBuilder("isActive")
                .returns(boolean.class)
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .addStatement("return false")
                .build());
        builder.addMethod(MethodSpec.methodBuilder("isAnonymous")
                .returns(boolean.class)
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .addStatement("return true")
                .build());

        // Returns false without looking at the argument, so an empty or a null collection gives
        // the same answer. This matches hasNoAuthority and hasNoRole, which always return true
        // below.
        builder.addMethod(MethodSpec.methodBuilder("hasAnyAuthorities")
                .returns(boolean.class)
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .addStatement("return false")
                .addParameter(ParameterizedTypeName.get(Collection.class, Enumeration.class), "authorities")
                .build());

        // Building the type from ClassName parts gives the same Collection<String> that the
        // Class-based overload would produce.
        builder.addMethod(MethodSpec.methodBuilder("hasAnyRoles")
                .returns(boolean.class)
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .addStatement("return false")
                .addParameter(ParameterizedTypeName.get(ClassName.get(Collection.class),
                        ClassName.get(String.class)), "roles")
                .build());
        builder.addMethod(MethodSpec.methodBuilder("hasNoAuthority")
                .returns(boolean.class)
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .addStatement("return true")
                .build());
        builder.addMethod(MethodSpec.methodBuilder("hasNoRole")
                .returns(boolean.class)
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .addStatement("return true")
                .build());

        // Setters declare the generated class as their return type, which must be compatible with
        // the superclass setter's return type. Each one throws before touching its argument, so
        // INSTANCE is never changed through them.
        builder.addMethod(MethodSpec.methodBuilder("setId")
                .returns(anonymousClass)
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .addParameter(identifyClassName, "id")
                .addStatement("throw $T.ImmutableExceptions.setId", immutableCustomerClassName)
                .build());
        builder.addMethod(MethodSpec.methodBuilder("setTenantId")
                .returns(anonymousClass)
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .addParameter(tenantClassName, "tenantId")
                .addStatement("throw $T.ImmutableExceptions.setTenantId", immutableCustomerClassName)
                .build());
        builder.addMethod(MethodSpec.methodBuilder("setAccount")
                .returns(anonymousClass)
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .addParameter(String.class, "account")
                .addStatement("throw $T.ImmutableExceptions.setAccount", immutableCustomerClassName)
                .build());
        builder.addMethod(MethodSpec.methodBuilder("setActive")
                .returns(anonymousClass)
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .addParameter(boolean.class, "active")
                .addStatement("throw $T.ImmutableExceptions.setActive", immutableCustomerClassName)
                .build());
        builder.addMethod(MethodSpec.methodBuilder("setAuthorities")
                .returns(anonymousClass)
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .addParameter(ParameterizedTypeName.get(Set.class, Enumeration.class), "authorities")
                .addStatement("throw $T.ImmutableExceptions.setAuthorities", immutableCustomerClassName)
                .build());
        builder.addMethod(MethodSpec.methodBuilder("setName")
                .returns(anonymousClass)
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .addParameter(String.class, "name")
                .addStatement("throw $T.ImmutableExceptions.setName", immutableCustomerClassName)
                .build());
        builder.addMethod(MethodSpec.methodBuilder("setRoles")
                .returns(anonymousClass)
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .addParameter(ParameterizedTypeName.get(
                        ClassName.get(Collection.class), ClassName.get(String.class)), "roles")
                .addStatement("throw $T.ImmutableExceptions.setRoles", immutableCustomerClassName)
                .build());

        // Set<? extends Enumeration> getAuthorities()
        TypeName wildcard = WildcardTypeName.subtypeOf(Enumeration.class);
        TypeName returnType = ParameterizedTypeName.get(ClassName.get(Set.class), wildcard);
        // Collections.emptySet() is generic, so the same call type-checks here against Set<?
        // extends Enumeration> and in getRoles against Collection<String>. The returned set is
        // immutable, so callers that try to add to it get UnsupportedOperationException.
        MethodSpec getAuthorities = MethodSpec.methodBuilder("getAuthorities")
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .returns(returnType)
                .addStatement("return $T.emptySet()", Collections.class)
                .build();
        builder.addMethod(getAuthorities);

        // Declared as Collection<String> to match the parameter type of setRoles and hasAnyRoles,
        // although the body returns an empty Set.
        MethodSpec getRoles = MethodSpec.methodBuilder("getRoles")
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .returns(ParameterizedTypeName.get(ClassName.get(Collection.class),
                        ClassName.get(String.class)))
                .addStatement("return $T.emptySet()", Collections.class)
                .build();
        builder.addMethod(getRoles);
    }
}
