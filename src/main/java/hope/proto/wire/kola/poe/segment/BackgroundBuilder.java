/*
 * Turns a feature's background into members of a generated JUnit 5 test class. Declared variables
 * are added first. A before-all section becomes a public static method annotated BeforeAll, and a
 * before-each section becomes a public instance method annotated BeforeEach.
 */
package hope.proto.wire.kola.poe.segment;

import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.TypeSpec;

import hope.kola.contract.Background;
import hope.kola.contract.Feature;
import hope.proto.wire.kola.poe.FeatureBuilder;
import hope.proto.wire.kola.poe.util.Constant;

import javax.lang.model.element.Modifier;

import org.apache.commons.lang3.StringUtils;

public class BackgroundBuilder implements Constant {

    protected final FeatureBuilder builder;

    public BackgroundBuilder(FeatureBuilder builder) {
        this.builder = builder;
    }

    public void process(Feature feature, final TypeSpec.Builder clzBuilder) {
        Background background = feature.getBackground();
        if (background.hasVariables()) {
            background.variables().build(clzBuilder);
        }

        if (background.getBeforeAll() != null) {
            // Static because JUnit 5's default per-method lifecycle requires BeforeAll methods to
            // be static.
            MethodSpec.Builder bgb = MethodSpec.methodBuilder("backGroundBeforeAll").addModifiers(Modifier.STATIC, Modifier.PUBLIC);
            bgb.addAnnotation(Junit5.BeforeAll);
            // Blank descriptions are skipped so no empty comment is emitted, and only the
            // before-all method carries the description.
            if (StringUtils.isNotBlank(background.description())) {
                bgb.addComment(background.description());
            }
            bgb.addCode(background.getBeforeAll().build());
            clzBuilder.addMethod(bgb.build());
        }
        if (background.getBeforeEach() != null) {
            MethodSpec.Builder beforeEach = MethodSpec.methodBuilder("backGroundBeforeEach").addModifiers(Modifier.PUBLIC);
            beforeEach.addAnnotation(Junit5.BeforeEach);
            beforeEach.addCode(background.getBeforeEach().build());
            clzBuilder.addMethod(beforeEach.build());
        }
    }
}
