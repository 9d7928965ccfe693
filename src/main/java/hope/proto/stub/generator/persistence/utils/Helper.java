/*
 * Supplies static helpers for the persistence stub generator. It maps a column's Java class to the
 * converter or list class used for plural columns, and prepares each table's real column names and
 * implicit wire columns. prepareTable runs every column name through the customizer and then the
 * name-mapping plugin. It then turns the table's wires into five flags, cached in the shared
 * tableFlags map, and registers the predefined columns those flags enable under lower-case keys.
 * The remaining methods slice and build class and package names from dotted strings.
 */
package hope.proto.stub.generator.persistence.utils;

import com.palantir.javapoet.ClassName;

import hope.common.meta.project.ProjectPersistence;
import hope.common.persistence.Column;
import hope.common.persistence.Table;
import hope.common.persistence.Types;
import hope.common.persistence.Wire;
import hope.common.persistence.plugin.NameMappingStrategy;
import hope.proto.stub.exceptions.StubException;
import hope.proto.stub.generator.EntityCollector;
import hope.proto.stub.generator.persistence.customizer.PersistentCustomizer;
import hope.proto.stub.poet.Constant;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Helper {

  /**
   * Holds one flag array per Table key, computed on first sight and reused afterwards. Index order
   * is versionable, auditable, tenantable, deletable, identifiable, exactly as tableWire2Flags
   * builds it.
   */
  public static Map<Table, Boolean[]> tableFlags = new HashMap<>();

  /**
   * When predefined is true, clz is the shared converter option and subClz names one of its mapper
   * constants; when false, subClz is a generated enum converter instance on the converters class.
   * method is the call made on it.
   */
  public record PluralContext(
      boolean predefined,
      ClassName clz,
      String subClz,
      String method
  ) {

  }

  /**
   * For example, an enum column of class com.x.Color with write set to true yields subClz "Color"
   * + the enum type suffix + "ListWriterConverter.INSTANCE". Any other class must match one of the
   * listed fully qualified names; the write flag then picks method "write" or "reader", and an
   * unlisted class throws StubException.
   */
  public static PluralContext getPluralContext(
      final Column column,
      boolean write,
      final EntityCollector entityCollector
  ) {
    // This runs before the enum check, so every column's clz string must parse as a class name
    // here.
    final var columnClassName = ClassName.bestGuess(column.getClz());

    // for enum
    if (column.isEnumColumn()) {
      return new PluralContext(
          false,
          entityCollector.CONVERTERS_CLZ,
          columnClassName.simpleName() + column.getEnumType().suffix() + "List"
              + (write ? "Writer" : "Reader") + "Converter.INSTANCE",
          "convert"
      );
    }

    final String mapper;
    switch (column.getClz()) {
      case "java.lang.String" -> mapper = "STRING";
      case "java.lang.Integer" -> mapper = "INTEGER";
      case "java.lang.Long" -> mapper = "LONG";
      case "java.lang.Double" -> mapper = "DOUBLE";
      case "java.lang.Float" -> mapper = "FLOAT";
      case "java.math.BigDecimal" -> mapper = "BIG_DECIMAL";
      case "java.lang.Byte" -> mapper = "BYTE";
      case "java.lang.Boolean" -> mapper = "BOOLEAN";
      case "java.lang.Short" -> mapper = "SHORT";
      case "java.time.LocalDate" -> mapper = "DATE";
      case "java.time.LocalDateTime" -> mapper = "TIMESTAMP";
      case "java.time.LocalTime" -> mapper = "TIME";
      default -> throw new StubException("DSL can not handle plural column type: " + column.getClz());
    }

    return new PluralContext(
        true,
        PersistenceConstant.Hope.HopeConverterOption,
        mapper,
        write ? "write" : "reader"
    );
  }

  /**
   * Always asks for the writer direction.
   */
  public static PluralContext getPluralContext(
      final Column column,
      final EntityCollector entityCollector
  ) {
    return getPluralContext(column, true, entityCollector);
  }

  /**
   * Matches on the canonical name, so primitives and any unlisted type fall through and return
   * null; callers must handle that case.
   */
  public static ClassName judgeEntityPlural(final ClassName typeName) {
    ClassName className = null;
    switch (typeName.canonicalName()) {
      case "java.lang.String" -> className = PersistenceConstant.Hope.StringList;
      case "java.lang.Integer" -> className = PersistenceConstant.Hope.IntegerList;
      case "java.lang.Long" -> className = PersistenceConstant.Hope.LongList;
      case "java.lang.Double" -> className = PersistenceConstant.Hope.DoubleList;
      case "java.lang.Float" -> className = PersistenceConstant.Hope.FloatList;
      case "java.math.BigDecimal" -> className = PersistenceConstant.Hope.BigDecimalList;
      case "java.lang.Byte" -> className = PersistenceConstant.Hope.ByteList;
      case "java.lang.Boolean" -> className = PersistenceConstant.Hope.BooleanList;
      case "java.lang.Short" -> className = PersistenceConstant.Hope.ShortList;
      case "java.time.LocalDate" -> className = PersistenceConstant.Hope.DateList;
      case "java.time.LocalDateTime" -> className = PersistenceConstant.Hope.DateTimeList;
      case "java.time.LocalTime" -> className = PersistenceConstant.Hope.TimeList;
      default -> {
      }
    }
    return className;
  }

  /**
   * Changes the given column in place and returns that same object. The shared constant columns
   * passed in from prepareTable therefore keep the type of the most recent call.
   */
  public static Column processColumn(final Column column, ProjectPersistence.Type type) {
    column.setClz(type.clz());
    column.setType(Types.valueOf(type.jdbcType()));
    return column;
  }

  public static void prepareTable(
      final Table table,
      final ProjectPersistence.Type identifyPersistenceType,
      final ProjectPersistence.Type tenantPersistenceType,
      final PersistentCustomizer persistentCustomizer,
      final NameMappingStrategy nameMappingStrategyClientPlugin
  ) {
    // 0. prepare real name
    if (table.getColumns() != null) {
      // The customizer proposes a name, and the plugin makes the final choice given the table
      // name, map key and proposal.
      table.getColumns().forEach((k, v) -> {
        String real = persistentCustomizer.tableColumnName(v);
        real = nameMappingStrategyClientPlugin.column(table.getName(), k, real);
        v.setRealColumnName(real);
      });
    }

    // 1. prepare wire column
    table.reIndex();
    final Map<String, Column> wireColumns = new HashMap<>();
    // A null or empty wire list becomes an empty set, which tableWire2Flags treats as every flag
    // enabled.
    final Boolean[] flags = tableFlags.computeIfAbsent(table, wireTable -> {
      final List<Wire> wires = wireTable.getWires();
      return tableWire2Flags(Constant.notEmpty(wires) ? new HashSet<>(wires) : Collections.emptySet());
    });
    boolean versionable = flags[0];
    boolean auditable = flags[1];
    boolean tenantable = flags[2];
    boolean deletable = flags[3];
    boolean identifiable = flags[4];

    // Keys are lower-case names; a later put with the same key would replace the earlier column.
    if (auditable) {
      wireColumns.put("createdat", PersistenceConstant.Common.createdAt);
      wireColumns.put("createdby", processColumn(PersistenceConstant.Common.createdBy, identifyPersistenceType));
      wireColumns.put("updatedat", PersistenceConstant.Common.updatedAt);
      wireColumns.put("updatedby", processColumn(PersistenceConstant.Common.updatedBy, identifyPersistenceType));
    }
    if (versionable) {
      wireColumns.put("version", PersistenceConstant.Common.version);
    }
    if (tenantable) {
      wireColumns.put("tenantid", processColumn(PersistenceConstant.Common.tenantId, tenantPersistenceType));
    }
    if (deletable) {
      wireColumns.put("deleted", PersistenceConstant.Common.deleted);
      wireColumns.put("deletedat", PersistenceConstant.Common.deletedAt);
      wireColumns.put("deletedby", processColumn(PersistenceConstant.Common.deletedBy, identifyPersistenceType));
    }
    if (identifiable) {
      wireColumns.put("id", PersistenceConstant.Common.id);
    }
    table.setWireColumns(wireColumns);
  }

  /**
   * An empty set, or any set containing ALL, keeps all five flags true, and ALL wins even when
   * NONE is also present. NONE without ALL clears every flag. Otherwise only the listed wires are
   * enabled: {AUDITABLE, TENANTABLE} gives [false, true, true, false, false].
   */
  public static Boolean[] tableWire2Flags(final Set<Wire> distinctWires) {

    boolean versionable = true;
    boolean auditable = true;
    boolean tenantable = true;
    boolean deletable = true;
    boolean identifiable = true;

    final boolean configured;
    // empty or ALL keeps every flag enabled
    if (!Constant.empty(distinctWires)) {
      if (!distinctWires.contains(Wire.ALL)) {
        if (distinctWires.contains(Wire.NONE)) {
          versionable = false;
          auditable = false;
          tenantable = false;
          deletable = false;
          identifiable = false;
        } else {
          // only a subset of the individual wires enables just those
          Set<Wire> allCandidates = new HashSet<>();
          Collections.addAll(allCandidates, Wire.values());
          allCandidates.remove(Wire.ALL);
          allCandidates.remove(Wire.NONE);
          // With ALL and NONE ruled out above, a set as large as the full list of individual wires
          // must contain every one of them, so all flags stay true.
          configured = allCandidates.size() != distinctWires.size();
          if (configured) {
            versionable = distinctWires.contains(Wire.VERSIONABLE);
            auditable = distinctWires.contains(Wire.AUDITABLE);
            tenantable = distinctWires.contains(Wire.TENANTABLE);
            deletable = distinctWires.contains(Wire.DELETABLE);
            identifiable = distinctWires.contains(Wire.IDENTIFIABLE);
          }
        }
      }
    }
    return new Boolean[]{versionable, auditable, tenantable, deletable, identifiable};
  }

  /**
   * The input must not be empty: substring(0, 1) throws on "". For example, "order" becomes
   * "Order".
   */
  public static String upperCaseFirstCharacter(final String given) {
    return given.substring(0, 1).toUpperCase() + given.substring(1);
  }

  /**
   * Same precondition as upperCaseFirstCharacter; "Order" becomes "order".
   */
  public static String lowCaseFirstCharacter(final String given) {
    return given.substring(0, 1).toLowerCase() + given.substring(1);
  }

  public static String clzName(final String given) {
    // With no dot, lastIndexOf returns -1 and the whole string is returned; "a.b.Foo" gives "Foo".
    return given.substring(given.lastIndexOf(".") + 1);
  }

  public static String pkgName(final String name) {
    // With no dot, lastIndexOf returns -1 and substring(0, -1) throws; "a.b.Foo" gives "a.b".
    return name.substring(0, name.lastIndexOf('.'));
  }

  public static String viewPkg(final String tableBeanPkg) {
    return tableBeanPkg + ".view";
  }

  public static String viewClz(final String tableBeanPkg, final String viewName) {
    // For example, "com.x" and "order" give "com.x.view.Order".
    return tableBeanPkg + ".view." + upperCaseFirstCharacter(viewName);
  }

  public void runTimeTableViewColumnCalculations() {
  }
}
