/*
 * Holds JavaPoet class names for the test frameworks and libraries that generated tests refer to,
 * grouped by library in nested interfaces, so generator code writes references such as
 * Constant.Junit5.Test. When one of these names is used in emitted code, JavaPoet adds the
 * matching import. Fields of an interface are implicitly public static final, so each name is
 * created once and shared by every generator.
 */
package hope.proto.wire.kola.poe.util;

import com.palantir.javapoet.ClassName;

public interface Constant {
    interface Junit5 {
        /**
         * ClassName.get only joins a package and a simple name and does not check that the class
         * exists, so a wrong package shows up only when the generated test is compiled.
         */
        ClassName ExtendWith = ClassName.get("org.junit.jupiter.api.extension", "ExtendWith");
        ClassName Disabled = ClassName.get("org.junit.jupiter.api", "Disabled");
        ClassName BeforeAll = ClassName.get("org.junit.jupiter.api", "BeforeAll");
        ClassName BeforeEach = ClassName.get("org.junit.jupiter.api", "BeforeEach");
        ClassName Test = ClassName.get("org.junit.jupiter.api", "Test");
        ClassName Order = ClassName.get("org.junit.jupiter.api", "Order");
        ClassName TestMethodOrder = ClassName.get("org.junit.jupiter.api", "TestMethodOrder");
        ClassName MethodOrderer = ClassName.get("org.junit.jupiter.api", "MethodOrderer");
        ClassName Nested = ClassName.get("org.junit.jupiter.api", "Nested");
        ClassName TestClassOrder = ClassName.get("org.junit.jupiter.api", "TestClassOrder");
        ClassName ClassOrderer = ClassName.get("org.junit.jupiter.api", "ClassOrderer");
        /**
         * This is a plain string, not a ClassName, so JavaPoet adds no import for it; in JUnit 5,
         * OrderAnnotation is a nested class of both MethodOrderer and ClassOrderer.
         */
        String OrderAnnotation = "OrderAnnotation";
    }

    interface Jayway {
        ClassName DocumentContext = ClassName.get("com.jayway.jsonpath", "DocumentContext");
        ClassName JsonPath = ClassName.get("com.jayway.jsonpath", "JsonPath");
    }

    interface AssertJ {
        ClassName Assertions = ClassName.get("org.assertj.core.api", "Assertions");
    }

    interface Restassured {
        ClassName RestAssured = ClassName.get("io.restassured", "RestAssured");
        ClassName Response =
                ClassName.get("io.restassured.response", "Response");
        ClassName RequestSpecification =
                ClassName.get("io.restassured.specification", "RequestSpecification");
        /**
         * The MockMvc module names are marked deprecated, so generator code that still references
         * them gets a compiler deprecation warning.
         */
        @Deprecated
        ClassName MockMvcRequestSpecification =
                ClassName.get("io.restassured.module.mockmvc.specification", "MockMvcRequestSpecification");
        @Deprecated
        ClassName RestAssuredMockMvc = ClassName.get("io.restassured.module.mockmvc", "RestAssuredMockMvc");
        ClassName ResponseOptions = ClassName.get("io.restassured.response", "ResponseOptions");
        ClassName MultiPartSpecBuilder = ClassName.get("io.restassured.builder", "MultiPartSpecBuilder");
    }

    interface Spring {
        ClassName StandardEvaluationContext = ClassName.get("org.springframework.expression.spel.support", "StandardEvaluationContext");
        ClassName SpelParserConfiguration = ClassName.get("org.springframework.expression.spel", "SpelParserConfiguration");
        ClassName ExpressionParser = ClassName.get("org.springframework.expression", "ExpressionParser");
    }

    interface Kola {
        /**
         * ScenarioBuilder puts this annotation on tagged test methods, filling its enables and
         * disables members from the scenario's tags.
         */
        ClassName ActiveOnTags = ClassName.get("hope.kola.contract.verifier.jupiter", "ActiveOnTags");
        ClassName MockEngine = ClassName.get("hope.kola.contract.verifier.mock", "MockEngine");
        ClassName T = ClassName.get("hope.kola.contract.verifier.context", "T");
        ClassName KolaExtension = ClassName.get("hope.kola.contract.verifier.jupiter", "KolaExtension");
    }

    interface Jsonassert {
        ClassName JsonAssertion = ClassName.get("com.toomuchcoding.jsonassert", "JsonAssertion");
    }
}
