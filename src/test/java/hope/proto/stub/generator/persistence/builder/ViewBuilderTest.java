/*
 * Tests ViewBuilder, which turns the views declared on a table into view classes registered in an
 * EntityCollector. build() puts a single ORDERS table into a PersistenceContext, attaches the
 * given views to it, and returns a ViewBuilder over a PersistenceBuilder that shares the test's
 * collector. Views that break the rules are gathered as violations, and the build then aborts with
 * IllegalArgumentException without registering any view. A valid view yields a TypeSpec whose
 * instance fields list the included columns first and then one field per aggregate.
 */
package hope.proto.stub.generator.persistence.builder;

import com.palantir.javapoet.ClassName;
import com.palantir.javapoet.FieldSpec;
import com.palantir.javapoet.TypeSpec;

import hope.common.persistence.Column;
import hope.common.persistence.Table;
import hope.common.persistence.criteria.AggregatedField;
import hope.common.persistence.criteria.AggregatedType;
import hope.common.persistence.criteria.EntityField;
import hope.common.persistence.criteria.ReferenceView;
import hope.common.persistence.criteria.View;
import hope.common.service.persistence.PersistenceContext;
import hope.proto.common.GradleProjectView;
import hope.proto.context.WireGlobalContext;
import hope.proto.stub.exceptions.StubException;
import hope.proto.stub.generator.EntityCollector;
import hope.proto.stub.generator.persistence.PersistenceBuilder;
import hope.proto.stub.validation.Persistence;
import hope.proto.stub.validation.Violation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ViewBuilderTest {

    /**
     * Every ViewBuilder made within one test shares this collector, so assertions read the
     * generated views from it. JUnit's default per-method test instance gives each test a fresh
     * collector.
     */
    final EntityCollector collector = new EntityCollector(new WireGlobalContext(new GradleProjectView(
            new GradleProjectView.GradleProject("shop", null, null, null, null, null),
            new GradleProjectView.ProjectBuilder("/tmp", null)), null, null));

    /**
     * The field name also serves as the column name and the description. The real column name is
     * the upper-cased field name, so customerId becomes CUSTOMERID.
     */
    static Column column(String field, String clz) {
        return new Column().setFieldName(field).setName(field).setRealColumnName(field.toUpperCase()).setClz(clz)
                .setDescription(field);
    }

    /**
     * Creates one EntityField per given name and leaves its entity unset. Passing no names leaves
     * the field list empty, which is how the Total view triggers the empty-aggregate violation.
     */
    static AggregatedField aggregated(AggregatedType type, String... fields) {
        AggregatedField af = new AggregatedField();
        af.setType(type);
        List<EntityField> refers = new ArrayList<>();
        for (String each : fields) {
            EntityField ef = new EntityField();
            ef.setField(each);
            refers.add(ef);
        }
        af.setFields(refers);
        return af;
    }

    /**
     * The table has three columns: customerId (Long), quantity (Integer) and address, whose class
     * a.b.domain.Address is another domain type. The context keys the table by its class name
     * a.b.domain.Order.
     */
    ViewBuilder build(View... views) {
        Table table = new Table().setClz("a.b.domain.Order").setName("ORDERS")
                .addColumn(column("customerId", "java.lang.Long"))
                .addColumn(column("quantity", "java.lang.Integer"))
                .addColumn(column("address", "a.b.domain.Address"));
        for (View each : views) {
            table.addView(each);
        }
        PersistenceContext context = new PersistenceContext();
        context.setTables(Map.of(table.getClz(), table));
        return new ViewBuilder(context, new PersistenceBuilder(collector));
    }

    @Test
    void viewsBreakingTheRulesStopTheBuildWithTheirViolations() {
        // A COUNT over id whose entity is a.b.domain.Missing, a table the context does not hold.
        // This produces a TableMissed violation.
        AggregatedField countOfMissing = aggregated(AggregatedType.COUNT, "id");
        countOfMissing.getFields().get(0).setEntity("a.b.domain.Missing");
        // Each view breaks exactly one rule. Unknown includes price, which is not a column. Total
        // has a SUM with no fields. Counted aggregates over a missing table. Joined references a
        // missing entity.
        ViewBuilder builder = build(
                new View().setName("Unknown").setIncludes(List.of("customerId", "price")),
                new View().setName("Total").setIncludes(List.of("customerId"))
                        .setAggregatedFields(List.of(aggregated(AggregatedType.SUM))),
                new View().setName("Counted").setIncludes(List.of("customerId")).setAggregatedFields(List.of(countOfMissing)),
                new View().setName("Joined").setIncludes(List.of("customerId"))
                        .setReferences(List.of(new ReferenceView().setEntity("a.b.domain.Missing"))));

        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, builder::build);

        assertTrue(e.getMessage().startsWith("Fix all the view violation"), e.getMessage());
        // The violations come back in the same order as the views, one each.
        assertEquals(List.of(Persistence.ViewFieldMissed.class, Persistence.ViewAggregateFiledCanNotEmpty.class,
                Persistence.TableMissed.class, Persistence.TableMissed.class), builder.violations().stream().map(Object::getClass).collect(Collectors.toList()));
        // The message names the table class and the view joined by "#", followed by the unknown
        // field.
        assertTrue(builder.violations().get(0).getMessage().contains("a.b.domain.Order#Unknown names field price"),
                builder.violations().stream().map(Violation::toString).collect(Collectors.joining("\n")));
        // Because the build failed, no view reached the collector.
        assertTrue(collector.getViews().isEmpty());
        // Including the address column, whose type is the domain class Address, fails with a
        // StubException naming that class. This is a different exception type from the one the
        // violation path throws.
        StubException unmapped = assertThrows(StubException.class,
                build(new View().setName("Located").setIncludes(List.of("address")))::build);
        assertTrue(unmapped.getMessage().contains("a.b.domain.Address"), unmapped.getMessage());
    }

    @Test
    void aggregatedFieldsBecomeFieldsOfTheView() {
        build(new View().setName("Stats").setIncludes(List.of("customerId")).setAggregatedFields(List.of(
                aggregated(AggregatedType.SUM, "quantity"),
                aggregated(AggregatedType.COUNT_DISTINCT, "customerId", "quantity"),
                aggregated(AggregatedType.DISTINCT, "quantity")))).build();

        // The generated view class goes into package a.b.domain.view and is named after the view.
        TypeSpec view = collector.getViews().get(ClassName.get("a.b.domain.view", "Stats")).build();
        // Static fields are filtered out. Aggregate field names are the camel-cased type followed
        // by the field names, for example COUNT_DISTINCT over customerId and quantity gives
        // countDistinctCustomerIdQuantity.
        assertEquals(List.of("customerId", "sumQuantity", "countDistinctCustomerIdQuantity", "distinctQuantity"),
                view.fieldSpecs().stream().filter(it -> !it.modifiers().contains(javax.lang.model.element.Modifier.STATIC))
                        .map(FieldSpec::name).collect(Collectors.toList()));
        // distinctQuantity is the fourth instance field, so it is read from result-set column 4.
        // JDBC indexes are one-based and follow the field order. The Integer column is read with
        // getInt.
        assertTrue(view.toString().contains("entity.setDistinctQuantity(rs.getInt(4));"), view.toString());
        // The SUM aggregate points at the Quantity field of the generated OrderDSL class.
        assertTrue(view.toString().contains("AggregationFunction.SUM , a.b.domain.dsl.OrderDSL.Domain.Quantity)"),
                view.toString());
    }
}
