/*
 * Generates, with JavaPoet, the source of a list class for one element type, extending ArrayList
 * of that type. The single build step adds members in a fixed order: a shared static EMPTY
 * instance whose overridden mutators throw, two constructors, an asList copy method, and two
 * static from factories that hand back EMPTY for null or empty input. It returns the unbuilt
 * TypeSpec.Builder, so the caller can add more members before building or writing the file.
 */
package hope.proto.stub.generator.persistence.builder;

import com.palantir.javapoet.ArrayTypeName;
import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.CodeBlock;
import com.palantir.javapoet.FieldSpec;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeSpec;
import com.palantir.javapoet.WildcardTypeName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.UnaryOperator;

import static com.palantir.javapoet.TypeSpec.anonymousClassBuilder;
import static javax.lang.model.element.Modifier.PROTECTED;
import static javax.lang.model.element.Modifier.PUBLIC;
import static javax.lang.model.element.Modifier.STATIC;

public class MixerBuilder {
    /**
     * For originalClz User and pluralClz Users, the output starts as public class Users extends
     * ArrayList<User>. Both names are used as given, so a caller wanting a package on the result
     * must put it in pluralClz.
     */
    public static TypeSpec.Builder build(final ClassName originalClz, final ClassName pluralClz) {
        final TypeSpec.Builder builder = TypeSpec.classBuilder(pluralClz)
                .addModifiers(PUBLIC)
                .superclass(ParameterizedTypeName.get(ClassName.get(ArrayList.class), originalClz));

        // EMPTY
        final FieldSpec.Builder emptyField =
                FieldSpec.builder(pluralClz, "EMPTY", PUBLIC, STATIC);
        /*
         * field initialize - anonymous inner class
         */
        final TypeSpec.Builder emptyBuilder = anonymousClassBuilder("")
                .addSuperinterface(pluralClz);
        // boolean add(T item);
        final MethodSpec.Builder addItem = MethodSpec.methodBuilder("add")
                .addModifiers(PUBLIC)
                .addAnnotation(Override.class)
                .addParameter(originalClz, "item")
                .returns(boolean.class)
                .addStatement("throw new $T()", UnsupportedOperationException.class);
        // EMPTY is one instance shared by every from call that gets no elements, so a successful
        // add on it would show up in all later empty results. Each override here throws
        // UnsupportedOperationException instead. Only the methods added in this block are
        // overridden; the rest keep what ArrayList gives them.
        emptyBuilder.addMethod(addItem.build());
        // T remove(int index);
        final MethodSpec.Builder removeIndex = MethodSpec.methodBuilder("remove")
                .addModifiers(PUBLIC)
                .addAnnotation(Override.class)
                .addParameter(int.class, "index")
                .returns(originalClz)
                .addStatement("throw new $T()", UnsupportedOperationException.class);
        // The return type is the element type, matching List.remove(int), so the generated
        // @Override compiles.
        emptyBuilder.addMethod(removeIndex.build());
        // void add(int index, T item);
        final MethodSpec.Builder addAtIndex = MethodSpec.methodBuilder("add")
                .addModifiers(PUBLIC)
                .addAnnotation(Override.class)
                .addParameter(int.class, "index")
                .addParameter(originalClz, "item")
                .returns(void.class)
                .addStatement("throw new $T()", UnsupportedOperationException.class);
        emptyBuilder.addMethod(addAtIndex.build());
        // boolean addAll(Collection<? extends T> items);
        final WildcardTypeName wildcard = WildcardTypeName.subtypeOf(originalClz);
        final MethodSpec.Builder addAllItems = MethodSpec.methodBuilder("addAll")
                .addModifiers(PUBLIC)
                .addAnnotation(Override.class)
                .addParameter(ParameterizedTypeName.get(ClassName.get(Collection.class), wildcard), "items")
                .returns(boolean.class)
                .addStatement("throw new $T()", UnsupportedOperationException.class);
        emptyBuilder.addMethod(addAllItems.build());
        // boolean addAll(int index, Collection<? extends T> items);
        final MethodSpec.Builder addAllAtIndex = MethodSpec.methodBuilder("addAll")
                .addModifiers(PUBLIC)
                .addAnnotation(Override.class)
                .addParameter(int.class, "index")
                .addParameter(ParameterizedTypeName.get(ClassName.get(Collection.class), wildcard), "items")
                .returns(boolean.class)
                .addStatement("throw new $T()", UnsupportedOperationException.class);
        emptyBuilder.addMethod(addAllAtIndex.build());
        // protected void removeRange(int fromIndex, int toIndex);
        final MethodSpec.Builder removeRangeMethod = MethodSpec.methodBuilder("removeRange")
                .addModifiers(PROTECTED)
                .addAnnotation(Override.class)
                .addParameter(int.class, "fromIndex")
                .addParameter(int.class, "toIndex")
                .returns(void.class)
                .addStatement("throw new $T()", UnsupportedOperationException.class);
        emptyBuilder.addMethod(removeRangeMethod.build());
        // void replaceAll(UnaryOperator<T> operator);
        final MethodSpec.Builder replaceAllMethod = MethodSpec.methodBuilder("replaceAll")
                .addModifiers(PUBLIC)
                .addAnnotation(Override.class)
                .addParameter(ParameterizedTypeName.get(ClassName.get(UnaryOperator.class), originalClz), "operator")
                .returns(void.class)
                .addStatement("throw new $T()", UnsupportedOperationException.class);
        emptyBuilder.addMethod(replaceAllMethod.build());
        // void sort(Comparator<? super T> comparator);
        WildcardTypeName superTypeName = WildcardTypeName.supertypeOf(originalClz);
        final MethodSpec.Builder sortMethod = MethodSpec.methodBuilder("sort")
                .addModifiers(PUBLIC)
                .addParameter(ParameterizedTypeName.get(ClassName.get(Comparator.class), superTypeName), "comparator")
                .returns(void.class)
                .addStatement("throw new $T()", UnsupportedOperationException.class);
        emptyBuilder.addMethod(sortMethod.build());
        // build and assign
        emptyField.initializer("$L", emptyBuilder.build());
        builder.addField(emptyField.build());

        // constructor - default
        final MethodSpec defaultConstructor = MethodSpec.constructorBuilder()
                .addModifiers(PUBLIC)
                .addStatement("super()").build();
        builder.addMethod(defaultConstructor);

        // constructor - given
        final MethodSpec givenConstructor = MethodSpec.constructorBuilder()
                .addModifiers(PUBLIC)
                .addParameter(ParameterizedTypeName.get(ClassName.get(Collection.class), originalClz), "given")
                .addStatement("super(given)").build();
        builder.addMethod(givenConstructor);

        // asList()
        final CodeBlock.Builder emptyListBody = CodeBlock.builder()
                .beginControlFlow("if (this.isEmpty())")
                .addStatement("return $T.emptyList()", Collections.class)
                .endControlFlow();
        final MethodSpec.Builder asListMethod = MethodSpec.methodBuilder("asList")
                .addModifiers(PUBLIC)
                .returns(ParameterizedTypeName.get(ClassName.get(List.class), originalClz))
                .addCode(emptyListBody.build())
                .addStatement("return new ArrayList<>(this)");
        builder.addMethod(asListMethod.build());

        // from(list) static
        final CodeBlock.Builder fromListBody = CodeBlock.builder();
        // Both null and an empty list map to the shared EMPTY, so callers never get null back. A
        // list of two users becomes new Users(given), a separate copy.
        fromListBody
                .beginControlFlow("if (given == null || given.isEmpty())")
                .addStatement("return EMPTY")
                .endControlFlow()
                .beginControlFlow("else")
                .addStatement("return new $T(given)", pluralClz)
                .endControlFlow();
        final MethodSpec.Builder fromList = MethodSpec.methodBuilder("from")
                .addModifiers(PUBLIC, STATIC)
                .addParameter(ParameterizedTypeName.get(ClassName.get(List.class), originalClz), "given")
                .returns(pluralClz)
                .addCode(fromListBody.build());
        builder.addMethod(fromList.build());

        // from(array) static
        final MethodSpec.Builder fromArray = MethodSpec.methodBuilder("from")
                .addModifiers(PUBLIC, STATIC)
                .addParameter(ArrayTypeName.of(originalClz), "given")
                .varargs(true)
                .returns(pluralClz)
                .beginControlFlow("if (given == null || given.length == 0)")
                .addStatement("return EMPTY")
                .endControlFlow()
                .beginControlFlow("else")
                .addStatement("return new $T($T.asList(given))", pluralClz, Arrays.class)
                .endControlFlow();
        builder.addMethod(fromArray.build());

        // The builder is returned unbuilt, so every member added above travels with it and the
        // caller decides when to call build().
        return builder;
    }
}
