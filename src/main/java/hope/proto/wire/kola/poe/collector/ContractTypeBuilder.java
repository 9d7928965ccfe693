/*
 * Pairs a JavaPoet class builder with its test suite metadata.
 */
package hope.proto.wire.kola.poe.collector;

import com.palantir.javapoet.TypeSpec;

import hope.kola.contract.file.TestSuiteMetadata;

public record ContractTypeBuilder(TypeSpec.Builder builder, TestSuiteMetadata metadata) {
}
