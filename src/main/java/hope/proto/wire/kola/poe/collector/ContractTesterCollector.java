/*
 * Holds one process-wide map from generated test class names to their JavaPoet builders and suite
 * metadata, filled through addTest and read through getTests.
 */
package hope.proto.wire.kola.poe.collector;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.TypeSpec;

import hope.kola.contract.file.TestSuiteMetadata;

import java.util.HashMap;
import java.util.Map;

public enum ContractTesterCollector {
    INSTANCE;

    private final Map<ClassName, ContractTypeBuilder> tests = new HashMap<>();

    public ContractTesterCollector addTest(final ClassName name,
                                           TypeSpec.Builder builder, final TestSuiteMetadata metadata) {
        // An equal name replaces the earlier entry.
        tests.put(name, new ContractTypeBuilder(builder, metadata));
        return this;
    }

    public Map<ClassName, ContractTypeBuilder> getTests() {
        return tests;
    }
}
