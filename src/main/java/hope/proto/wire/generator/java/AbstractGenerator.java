/*
 * Base for generators that turn a parsed Wire ProtoFile into Java source with JavaPoet. Each
 * instance keeps its proto file and a field-name strategy, while the method-name strategy is
 * static and shared. Subclasses do the work in process(). Static helpers clean documentation text
 * for Javadoc and add accessor pairs to a type being built.
 */
package hope.proto.wire.generator.java;

import com.palantir.javapoet.MethodSpec;
import com.palantir.javapoet.TypeName;
import com.palantir.javapoet.TypeSpec;
import com.squareup.wire.schema.ProtoFile;

import hope.proto.wire.generator.strategy.FieldNameStrategy;
import hope.proto.wire.generator.strategy.MethodNameStrategy;

import javax.lang.model.element.Modifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractGenerator {
  /**
   * Static, so one strategy serves every generator and the static accessor helpers; reassigning it
   * changes accessor names everywhere.
   */
  protected static MethodNameStrategy methodNameStrategy = MethodNameStrategy.DEFAULT;
  protected final Logger logger = LoggerFactory.getLogger(getClass());
  protected FieldNameStrategy fieldNameStrategy = FieldNameStrategy.DEFAULT;
  private static final String URL_CHARS = "[-!#$%&'()*+,./0-9:;=?@A-Z\\[\\]_a-z~]";
  protected final ProtoFile protoFile;

  protected AbstractGenerator(ProtoFile protoFile) {
    this.protoFile = protoFile;
  }

  public static String sanitizeJavadoc(String documentation) {
    if (documentation == null) {
      return null;
    }

    // Remove trailing whitespace on each line.
    documentation = documentation.replaceAll("[^\\S\n]+\n", "\n");
    // The earlier step keeps each newline, so trailing blank lines at the very end are removed
    // here.
    documentation = documentation.replaceAll("\\s+$", "");

    // Escape Javadoc's '*/' sequence which would otherwise close the comment.
    documentation = documentation.replaceAll("\\*/", "&#42;/");

    // @see references to URLs (with valid characters). Note that this pattern only matches 'http:' URLs.
    // It will not match '@See classReference.methodReference' and it will not match '@See "special label"'.
    documentation = documentation.replaceAll("@see (http:" + URL_CHARS + "+)",
      "@see <a href=\"$1\">$1</a>");
    return documentation;
  }

  public abstract void process();

  public String protoFilePath() {
    return protoFile.getLocation().getPath();
  }

  /**
   * helper method for adding setter and getter
   */
  public static void addGetterAndSetter(final TypeName fieldType, final String fieldName, final TypeName beanType, final TypeSpec.Builder typeBuilder) {
    // Same as the five-argument form with no @Override on either method.
    addGetterAndSetter(fieldType, fieldName, beanType, typeBuilder, false);
  }

  public static void addGetterAndSetter(final TypeName fieldType, final String fieldName, final TypeName beanType, final TypeSpec.Builder typeBuilder, final boolean withOverride) {
    String getMethodName = methodNameStrategy.getMethod(fieldName, fieldType);
    String setMethodName = methodNameStrategy.setMethod(fieldName, fieldType);
    MethodSpec.Builder getMethodBuilder = MethodSpec.methodBuilder(getMethodName)
      .addModifiers(Modifier.PUBLIC)
      .returns(fieldType);
    // No field is added here, so the type must already declare one named fieldName.
    getMethodBuilder.addStatement("return $L", fieldName);
    if (withOverride) {
      getMethodBuilder.addAnnotation(Override.class);
    }
    typeBuilder.addMethod(getMethodBuilder.build());

    // setter returns the bean itself for chaining
    MethodSpec.Builder setMethodBuilder = MethodSpec.methodBuilder(setMethodName)
      .addModifiers(Modifier.PUBLIC)
      .addParameter(fieldType, fieldName)
      .returns(beanType);
    // The parameter shadows the field, so "this." is needed to assign the field.
    setMethodBuilder.addStatement("this.$L = $L", fieldName, fieldName);
    setMethodBuilder.addStatement("return this");
    if (withOverride) {
      setMethodBuilder.addAnnotation(Override.class);
    }

    typeBuilder.addMethod(setMethodBuilder.build());
  }
}
