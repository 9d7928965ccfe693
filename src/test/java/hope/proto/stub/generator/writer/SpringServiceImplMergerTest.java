/*
 * Tests merging the methods of a service interface into an existing hand-written implementation
 * under the main source directory. The implementation already has find(long, String). The
 * interface declares find(Long, String), find(Long) and names(List<String>). After doMerger, the
 * existing method keeps its body, and only the methods whose parameter types match no existing
 * method are appended, together with the imports they need.
 */
package hope.proto.stub.generator.writer;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.ParameterizedTypeName;
import com.palantir.javapoet.TypeSpec;

import hope.common.service.api.Service;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.lang.model.element.Modifier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SpringServiceImplMergerTest {

    @TempDir
    Path main;

    /**
     * Builds a public default method whose body throws UnsupportedOperationException. Each test
     * call adds its own parameters to make an overload.
     */
    static MethodSpec.Builder method(String name) {
        return MethodSpec.methodBuilder(name).addModifiers(Modifier.PUBLIC, Modifier.DEFAULT).addStatement("throw new $T()", UnsupportedOperationException.class);
    }

    @Test
    void onlyMethodsWithOtherParameterTypesAreAddedAndTheOldBodiesStay() throws IOException {
        Path impl = main.resolve("x/api/OrderServiceImpl.java");
        Files.createDirectories(impl.getParent());
        // The hand-written method uses a primitive long and a fully qualified String, unlike the
        // interface, which uses Long and String.
        Files.writeString(impl, """
                package x.api;

                public class OrderServiceImpl implements OrderService {
                    public void find(long id, java.lang.String query) {
                        // by hand
                    }
                }
                """);
        TypeSpec.Builder service = TypeSpec.interfaceBuilder(ClassName.get("x.api", "OrderService"))
                .addMethod(method("find").addParameter(Long.class, "id").addParameter(String.class, "query").build())
                .addMethod(method("find").addParameter(Long.class, "id").build())
                .addMethod(method("names").addParameter(ParameterizedTypeName.get(List.class, String.class), "names").build());

        SpringServiceImplMerger.doMerger(ClassName.get("x.api", "OrderService"), service, main, false, new Service());

        String merged = Files.readString(impl);
        assertTrue(merged.contains("// by hand"), merged);
        // Exactly two find methods remain: the hand-written one and the added find(Long). So
        // find(Long, String) was treated as matching find(long, java.lang.String) and was not
        // added again.
        assertEquals(2, merged.split("public void find\\(").length - 1, merged);
        assertTrue(merged.contains("public void find(Long id) {"), merged);
        assertTrue(merged.contains("public void names(List<String> names) {"), merged);
        // The List parameter of names brought in its import.
        assertTrue(merged.contains("import java.util.List;"), merged);
    }
}
