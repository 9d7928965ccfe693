/*
 * Holds the constants a JavaPoet-based generator of persistence code draws on. Common describes
 * ten standard bookkeeping columns as Column descriptors and groups them into ordered maps keyed
 * by Java field name. The other nested interfaces hold ClassName references to JDK, Jakarta
 * Persistence, Spring, MyBatis and hope library types, so generated sources can refer to those
 * types without writing names by hand. Every member is an implicitly public static final interface
 * field, built once when its interface is first initialized. ClassName.get only records a package
 * and a simple name, so none of the named classes is loaded here.
 */
package hope.proto.stub.generator.persistence.utils;

import com.palantir.javapoet.ClassName;

import hope.common.persistence.Column;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Nested interfaces are implicitly static, so their members are reached as, for example,
 * PersistenceConstant.Spring.Column, or by the short name after an import of the nested interface.
 */
public interface PersistenceConstant {

	/**
	 * The field is a String constant set from a literal, so the compiler copies its value into
	 * each class that reads it. A change here reaches those classes only when they are recompiled.
	 */
	String SPRING_CONTEXT_PREFIX = "_HPP_";

	/**
	 * Every Column here is built once and shared by all the maps below, so a setter called on one
	 * of them later changes it in every map that holds it.
	 */
	interface Common {

		/**
		 * Each setter returns the same Column, which lets one expression configure the whole
		 * descriptor. This is the only descriptor that sets unique and insertable, and it is not
		 * insertable, not updatable and not nullable. The other descriptors leave those flags at
		 * whatever Column defaults to.
		 */
		Column id = new Column().setClz("java.lang.Long")
				.setUnique(true)
				.setUpdatable(false)
				.setNullable(false)
				.setInsertable(false)
				.setFieldName("id")
				.setDescription("Record ID")
				.setName("ID");

		/**
		 * Creation time is not nullable and not updatable. The matching createdBy below is
		 * nullable and leaves updatable unset.
		 */
		Column createdAt = new Column().setClz("java.time.LocalDateTime")
				.setFieldName("createdAt")
				.setNullable(false)
				.setUpdatable(false)
				.setDescription("Record created time")
				.setName("CREATED_AT");

		/**
		 * The auditing user columns are typed as String, while the time columns use
		 * java.time.LocalDateTime.
		 */
		Column createdBy = new Column().setClz("java.lang.String")
				.setFieldName("createdBy")
				.setNullable(true)
				.setDescription("Record created by")
				.setName("CREATED_BY");

		/**
		 * Unlike createdAt, the update time leaves updatable unset, and it is still marked not
		 * nullable.
		 */
		Column updatedAt = new Column().setClz("java.time.LocalDateTime")
				.setFieldName("updatedAt")
				.setNullable(false)
				.setDescription("Record updated time")
				.setName("UPDATED_AT");

		Column updatedBy = new Column().setClz("java.lang.String")
				.setFieldName("updatedBy")
				.setNullable(true)
				.setDescription("Record updated by")
				.setName("UPDATED_BY");

		/**
		 * The version column is a non-null java.lang.Long, the same class as id and tenantId.
		 */
		Column version = new Column().setClz("java.lang.Long")
				.setFieldName("version")
				.setNullable(false)
				.setDescription("Record version")
				.setName("VERSION");

		/**
		 * The deletion flag is a non-null Boolean. The deletedAt and deletedBy columns that follow
		 * are nullable, so a row can hold the flag without a time or user.
		 */
		Column deleted = new Column().setClz("java.lang.Boolean")
				.setFieldName("deleted")
				.setNullable(false)
				.setDescription("Record deleted flag")
				.setName("DELETED");

		Column deletedAt = new Column().setClz("java.time.LocalDateTime")
				.setFieldName("deletedAt")
				.setNullable(true)
				.setDescription("Record deleted time")
				.setName("DELETED_AT");

		Column deletedBy = new Column().setClz("java.lang.String")
				.setFieldName("deletedBy")
				.setNullable(true)
				.setDescription("Record deleted by")
				.setName("DELETED_BY");

		/**
		 * The tenant column is a nullable Long, so a row may lack a tenant value.
		 */
		Column tenantId = new Column().setClz("java.lang.Long")
				.setFieldName("tenantId")
				.setNullable(true)
				.setDescription("Record tenant id")
				.setName("TENANT_ID");

		/**
		 * Double-brace initialization creates an anonymous LinkedHashMap subclass and fills it in
		 * its instance initializer. Insertion order is kept, so iterating yields the ten columns
		 * from id through tenantId in the order written. Keys come from getFieldName, the
		 * camelCase Java names such as createdAt, not the upper-case column names such as
		 * CREATED_AT. The map is an ordinary mutable LinkedHashMap shared by every reader of the
		 * field.
		 */
		Map<String, Column> ALL = new LinkedHashMap<String, Column>() {
			{
				// The maps must stay below the Column fields. Interface fields initialize in
				// textual order, and a use inside an anonymous class body is not a compile-time
				// forward reference. A map moved above the columns would still compile, but it
				// would call getFieldName on null and fail while Common initializes.
				put(id.getFieldName(), id);
				put(createdAt.getFieldName(), createdAt);
				put(createdBy.getFieldName(), createdBy);
				put(updatedAt.getFieldName(), updatedAt);
				put(updatedBy.getFieldName(), updatedBy);
				put(version.getFieldName(), version);
				put(deleted.getFieldName(), deleted);
				put(deletedAt.getFieldName(), deletedAt);
				put(deletedBy.getFieldName(), deletedBy);
				put(tenantId.getFieldName(), tenantId);
			}
		};

		/**
		 * The six subset maps reuse the Column objects already in ALL. Their sizes are 1, 4, 1, 3
		 * and 1 for Identifiable, Auditable, Versionable, Deletable and Tenantable, which adds up
		 * to the ten entries of ALL, each appearing once.
		 */
		Map<String, Column> Identifiable = new LinkedHashMap<String, Column>() {
			{
				put(id.getFieldName(), id);
			}
		};

		/**
		 * The entries follow ALL's order: creation time and user, then update time and user.
		 */
		Map<String, Column> Auditable = new LinkedHashMap<String, Column>() {
			{
				put(createdAt.getFieldName(), createdAt);
				put(createdBy.getFieldName(), createdBy);
				put(updatedAt.getFieldName(), updatedAt);
				put(updatedBy.getFieldName(), updatedBy);
			}
		};

		Map<String, Column> Versionable = new LinkedHashMap<String, Column>() {
			{
				put(version.getFieldName(), version);
			}
		};

		/**
		 * The flag comes first, then the time and the user, as in ALL.
		 */
		Map<String, Column> Deletable = new LinkedHashMap<String, Column>() {
			{
				put(deleted.getFieldName(), deleted);
				put(deletedAt.getFieldName(), deletedAt);
				put(deletedBy.getFieldName(), deletedBy);
			}
		};

		Map<String, Column> Tenantable = new LinkedHashMap<String, Column>() {
			{
				put(tenantId.getFieldName(), tenantId);
			}
		};

	}

	/**
	 * Each ClassName passed to a JavaPoet $T placeholder lets the emitted file import java.sql
	 * types such as Timestamp or ResultSet.
	 */
	interface Sql {
		ClassName Timestamp = ClassName.get("java.sql", "Timestamp");
		ClassName PreparedStatement = ClassName.get("java.sql", "PreparedStatement");
		ClassName SQLException = ClassName.get("java.sql", "SQLException");
		ClassName Date = ClassName.get("java.sql", "Date");
		ClassName Time = ClassName.get("java.sql", "Time");
		ClassName ResultSet = ClassName.get("java.sql", "ResultSet");
		ClassName CallableStatement = ClassName.get("java.sql", "CallableStatement");
	}

	/**
	 * Several holders define a field with the same simple name, such as Column in Jakarta, Hope
	 * and Spring. When one generated file uses two of them, JavaPoet imports one and writes the
	 * other fully qualified.
	 */
	interface Jakarta {
		ClassName Column = ClassName.get("jakarta.persistence", "Column");
		ClassName Table = ClassName.get("jakarta.persistence", "Table");
		ClassName Id = ClassName.get("jakarta.persistence", "Id");
		ClassName Version = ClassName.get("jakarta.persistence", "Version");
		ClassName Index = ClassName.get("jakarta.persistence", "Index");
		ClassName GeneratedValue = ClassName.get("jakarta.persistence", "GeneratedValue");
		ClassName GenerationType = ClassName.get("jakarta.persistence", "GenerationType");
		ClassName Enumerated = ClassName.get("jakarta.persistence", "Enumerated");
		ClassName EnumType = ClassName.get("jakarta.persistence", "EnumType");
		ClassName UniqueConstraint = ClassName.get("jakarta.persistence", "UniqueConstraint");
		ClassName Transient = ClassName.get("jakarta.persistence", "Transient");
	}

	/**
	 * These names point at packages under hope.common. They include list wrapper types, repository
	 * and DSL types, wire interfaces that share names with the Common maps, audit, view, join and
	 * criteria types, and helpers.
	 */
	interface Hope {
		ClassName BigDecimalList = ClassName.get("hope.common.spring.data.persistence.mix", "BigDecimalList");
		ClassName BooleanList = ClassName.get("hope.common.spring.data.persistence.mix", "BooleanList");
		ClassName ByteList = ClassName.get("hope.common.spring.data.persistence.mix", "ByteList");
		ClassName DateList = ClassName.get("hope.common.spring.data.persistence.mix", "DateList");
		ClassName DateTimeList = ClassName.get("hope.common.spring.data.persistence.mix", "DateTimeList");
		ClassName DoubleList = ClassName.get("hope.common.spring.data.persistence.mix", "DoubleList");
		ClassName FloatList = ClassName.get("hope.common.spring.data.persistence.mix", "FloatList");
		ClassName IntegerList = ClassName.get("hope.common.spring.data.persistence.mix", "IntegerList");
		ClassName LongList = ClassName.get("hope.common.spring.data.persistence.mix", "LongList");
		ClassName ShortList = ClassName.get("hope.common.spring.data.persistence.mix", "ShortList");
		ClassName StringList = ClassName.get("hope.common.spring.data.persistence.mix", "StringList");
		ClassName TimeList = ClassName.get("hope.common.spring.data.persistence.mix", "TimeList");
		ClassName HopeJdbc = ClassName.get("hope.common.spring.data.persistence.spring", "HopeJdbc");
		ClassName BetweenPair = ClassName.get("hope.common.persistence", "BetweenPair");
		ClassName DSLTrait = ClassName.get("hope.common.spring.data.persistence.repository.dsl", "DSLTrait");
		ClassName DSL = ClassName.get("hope.common.spring.data.persistence.repository.dsl", "DSL");
		ClassName Description = ClassName.get("hope.common.persistence.annotations", "Description");
		ClassName Auditable = ClassName.get("hope.common.spring.data.persistence.wire", "Auditable");
		ClassName Deletable = ClassName.get("hope.common.spring.data.persistence.wire", "Deletable");
		ClassName Entity = ClassName.get("hope.common.spring.data.persistence.wire", "Entity");
		ClassName Identifiable = ClassName.get("hope.common.spring.data.persistence.wire", "Identifiable");
		ClassName Tenantable = ClassName.get("hope.common.spring.data.persistence.wire", "Tenantable");
		ClassName Versionable = ClassName.get("hope.common.spring.data.persistence.wire", "Versionable");
		ClassName AuditContext = ClassName.get("hope.common.spring.audit", "AuditContext");
		ClassName AuditContextSupplier = ClassName.get("hope.common.spring.audit", "AuditContextSupplier");
		ClassName Create = ClassName.get("hope.common.persistence.annotations", "Create");
		ClassName Read = ClassName.get("hope.common.persistence.annotations", "Read");
		ClassName Update = ClassName.get("hope.common.persistence.annotations", "Update");
		ClassName Delete = ClassName.get("hope.common.persistence.annotations", "Delete");
		ClassName ConstantsStatementSetter = ClassName.get("hope.common.spring.data.persistence.core", "ConstantsStatementSetter");
		ClassName PageRequest = ClassName.get("hope.common.api", "PageRequest");
		ClassName Pageable = ClassName.get("hope.common.api", "Pageable");
		ClassName Query = ClassName.get("hope.common.spring.data.persistence.query", "Query");
		ClassName ColumnMix = ClassName.get("hope.common.spring.data.persistence.repository.sql", "ColumnMix");
		ClassName Column = ClassName.get("hope.common.persistence", "Column");
		ClassName Types = ClassName.get("hope.common.persistence", "Types");
		ClassName EnumType = ClassName.get("hope.common.persistence", "EnumType");
		ClassName Persistence = ClassName.get("hope.common.spring.data.persistence.view", "Persistence");
		ClassName AggregationFunction = ClassName.get("hope.common.spring.data.persistence.view", "AggregationFunction");
		ClassName AggregationField = ClassName.get("hope.common.spring.data.persistence.view", "AggregationField");
		ClassName Join = ClassName.get("hope.common.spring.data.persistence.join", "Join");
		ClassName JoinContext = ClassName.get("hope.common.spring.data.persistence.join", "JoinContext");
		ClassName JoinType = ClassName.get("hope.common.persistence.criteria", "JoinType");
		ClassName ViewSqlBuilder = ClassName.get("hope.common.spring.data.persistence.view", "ViewSqlBuilder");
		ClassName RuntimeCriteria = ClassName.get("hope.common.spring.data.persistence.runtime", "RuntimeCriteria");
		ClassName WellKnownConverter = ClassName.get("hope.common.spring.data.persistence.query.RuntimeCriteria", "WellKnownConverter");
		ClassName Arithmetic = ClassName.get("hope.common.persistence.criteria", "Arithmetic");
		ClassName Parameter = ClassName.get("hope.common.persistence.criteria", "Parameter");
		/**
		 * With a dotted outer type given as the first argument, the canonical name becomes the two
		 * parts joined, here hope.common.persistence.criteria.Parameter.Type. Mapper, Mixer and
		 * Known are built the same way.
		 */
		ClassName Type = ClassName.get("hope.common.persistence.criteria.Parameter", "Type");
		ClassName Mandatory = ClassName.get("hope.common.persistence.criteria", "Mandatory");
		ClassName CriteriaParameter = ClassName.get("hope.common.spring.data.persistence.criteria", "CriteriaParameter");
		ClassName AggregatedType = ClassName.get("hope.common.persistence.criteria", "AggregatedType");
		ClassName Direction = ClassName.get("hope.common.persistence.criteria", "Direction");
		ClassName Combinator = ClassName.get("hope.common.persistence.criteria", "Combinator");
		ClassName MapperHelper = ClassName.get("hope.common.spring.data.persistence.runtime", "MapperHelper");
		ClassName Mapper = ClassName.get("hope.common.spring.data.persistence.runtime.MapperHelper", "Mapper");
		ClassName Helper = ClassName.get("hope.common.spring.data.persistence.utils", "Helper");
		ClassName Mixer = ClassName.get("hope.common.spring.data.persistence.wire.Wirer", "Mixer");
		ClassName Known = ClassName.get("hope.common.spring.data.persistence.wire.Wirer", "Known");
		ClassName CollapseHelper = ClassName.get("hope.common.spring.data.persistence", "CollapseHelper");
		ClassName HopeConverterOption = ClassName.get("hope.common.spring.data.persistence.converter", "HopeConverterOption");

		/**
		 * This group names types in the library's mybatis subpackage: one helper and twelve list
		 * type handlers, one of them for Timestamp.
		 */
		ClassName AnalystHelper = ClassName.get("hope.common.spring.data.persistence.mybatis", "AnalystHelper");
		ClassName BigDecimalListTypeHandler = ClassName.get("hope.common.spring.data.persistence.mybatis", "BigDecimalListTypeHandler");
		ClassName BooleanListTypeHandler = ClassName.get("hope.common.spring.data.persistence.mybatis", "BooleanListTypeHandler");
		ClassName ByteListTypeHandler = ClassName.get("hope.common.spring.data.persistence.mybatis", "ByteListTypeHandler");
		ClassName DateListTypeHandler = ClassName.get("hope.common.spring.data.persistence.mybatis", "DateListTypeHandler");
		ClassName DoubleListTypeHandler = ClassName.get("hope.common.spring.data.persistence.mybatis", "DoubleListTypeHandler");
		ClassName FloatListTypeHandler = ClassName.get("hope.common.spring.data.persistence.mybatis", "FloatListTypeHandler");
		ClassName IntegerListTypeHandler = ClassName.get("hope.common.spring.data.persistence.mybatis", "IntegerListTypeHandler");
		ClassName LongListTypeHandler = ClassName.get("hope.common.spring.data.persistence.mybatis", "LongListTypeHandler");
		ClassName ShortListTypeHandler = ClassName.get("hope.common.spring.data.persistence.mybatis", "ShortListTypeHandler");
		ClassName StringListTypeHandler = ClassName.get("hope.common.spring.data.persistence.mybatis", "StringListTypeHandler");
		ClassName TimeListTypeHandler = ClassName.get("hope.common.spring.data.persistence.mybatis", "TimeListTypeHandler");
		ClassName TimestampListTypeHandler = ClassName.get("hope.common.spring.data.persistence.mybatis", "TimestampListTypeHandler");

		/**
		 * PageRequestGuardian and Customer sit in their own helper and security packages, apart
		 * from the persistence types above.
		 */
		ClassName PageRequestGuardian = ClassName.get("hope.common.spring.helper", "PageRequestGuardian");

		ClassName Customer = ClassName.get("hope.common.spring.security", "Customer");
	}

	/**
	 * Spring names span relational mapping and SQL building, JDBC, transactions, bean wiring,
	 * auditing annotations, conversion, repositories, and web multipart types.
	 */
	interface Spring {
		ClassName Column = ClassName.get("org.springframework.data.relational.core.mapping", "Column");
		/**
		 * There are two ClassNames with the simple name Table. _Table is the relational mapping
		 * annotation and Table is the SQL builder type. The underscore keeps the field names
		 * apart, while the emitted simple name is Table for both.
		 */
		ClassName _Table = ClassName.get("org.springframework.data.relational.core.mapping", "Table");
		ClassName Table = ClassName.get("org.springframework.data.relational.core.sql", "Table");
		ClassName Repository = ClassName.get("org.springframework.stereotype", "Repository");
		ClassName Dialect = ClassName.get("org.springframework.data.relational.core.dialect", "Dialect");
		ClassName Transactional = ClassName.get("org.springframework.transaction.annotation", "Transactional");
		ClassName Autowired = ClassName.get("org.springframework.beans.factory.annotation", "Autowired");
		/**
		 * The field name LazyBean stands for the context annotation whose simple name is Lazy. The
		 * data.util Lazy type further down has the field name Lazy, so the two cannot clash as
		 * fields.
		 */
		ClassName LazyBean = ClassName.get("org.springframework.context.annotation", "Lazy");
		ClassName Qualifier = ClassName.get("org.springframework.beans.factory.annotation", "Qualifier");
		ClassName JdbcTemplate = ClassName.get("org.springframework.jdbc.core", "JdbcTemplate");
		ClassName NamedParameterJdbcTemplate = ClassName.get("org.springframework.jdbc.core.namedparam", "NamedParameterJdbcTemplate");
		ClassName CreatedBy = ClassName.get("org.springframework.data.annotation", "CreatedBy");
		ClassName CreatedDate = ClassName.get("org.springframework.data.annotation", "CreatedDate");
		ClassName LastModifiedDate = ClassName.get("org.springframework.data.annotation", "LastModifiedDate");
		ClassName LastModifiedBy = ClassName.get("org.springframework.data.annotation", "LastModifiedBy");
		ClassName Modifying = ClassName.get("org.springframework.data.jdbc.repository.query", "Modifying");
		ClassName Sort = ClassName.get("org.springframework.data.domain", "Sort");
		ClassName Condition = ClassName.get("org.springframework.data.relational.core.sql", "Condition");
		ClassName StringUtils = ClassName.get("org.springframework.util", "StringUtils");
		ClassName SQL = ClassName.get("org.springframework.data.relational.core.sql", "SQL");
		ClassName Comparison = ClassName.get("org.springframework.data.relational.core.sql", "Comparison");
		ClassName ParameterizedPreparedStatementSetter = ClassName.get("org.springframework.jdbc.core", "ParameterizedPreparedStatementSetter");
		ClassName RowMapper = ClassName.get("org.springframework.jdbc.core", "RowMapper");
		ClassName SelectBuilder = ClassName.get("org.springframework.data.relational.core.sql", "SelectBuilder");
		ClassName SelectJoin = ClassName.get("org.springframework.data.relational.core.sql.SelectBuilder", "SelectJoin");
		ClassName SelectWhere = ClassName.get("org.springframework.data.relational.core.sql.SelectBuilder", "SelectWhere");
		ClassName Lazy = ClassName.get("org.springframework.data.util", "Lazy");
		ClassName TransactionDefinition = ClassName.get("org.springframework.transaction", "TransactionDefinition");
		ClassName Isolation = ClassName.get("org.springframework.transaction.annotation", "Isolation");
		ClassName Propagation = ClassName.get("org.springframework.transaction.annotation", "Propagation");
		ClassName ListCrudRepository = ClassName.get("org.springframework.data.repository", "ListCrudRepository");
		ClassName Component = ClassName.get("org.springframework.stereotype", "Component");
		ClassName Service = ClassName.get("org.springframework.stereotype", "Service");
		ClassName ReadingConverter = ClassName.get("org.springframework.data.convert", "ReadingConverter");
		ClassName WritingConverter = ClassName.get("org.springframework.data.convert", "WritingConverter");
		ClassName Converter = ClassName.get("org.springframework.core.convert.converter", "Converter");
		ClassName Id = ClassName.get("org.springframework.data.annotation", "Id");
		ClassName Version = ClassName.get("org.springframework.data.annotation", "Version");
		ClassName Transient = ClassName.get("org.springframework.data.annotation", "Transient");
		ClassName Persistable = ClassName.get("org.springframework.data.domain", "Persistable");
		ClassName ObjectProvider = ClassName.get("org.springframework.beans.factory", "ObjectProvider");
		ClassName SqlIdentifier = ClassName.get("org.springframework.data.relational.core.sql", "SqlIdentifier");

		ClassName MultipartFile = ClassName.get("org.springframework.web.multipart", "MultipartFile");
	}

	/**
	 * These are the standard meta-annotations, for use when the generator emits annotation types
	 * with target, retention, inheritance and documentation settings.
	 */
	interface JDK {
		ClassName Target = ClassName.get("java.lang.annotation", "Target");
		ClassName ElementType = ClassName.get("java.lang.annotation", "ElementType");
		ClassName Retention = ClassName.get("java.lang.annotation", "Retention");
		ClassName RetentionPolicy = ClassName.get("java.lang.annotation", "RetentionPolicy");
		ClassName Inherited = ClassName.get("java.lang.annotation", "Inherited");
		ClassName Documented = ClassName.get("java.lang.annotation", "Documented");
	}

	/**
	 * Most entries are MyBatis Dynamic SQL types from org.mybatis.dynamic.sql and its select and
	 * util subpackages.
	 */
	interface Mybatis {
		ClassName SqlColumn = ClassName.get("org.mybatis.dynamic.sql", "SqlColumn");
		ClassName BasicColumn = ClassName.get("org.mybatis.dynamic.sql", "BasicColumn");
		ClassName Buildable = ClassName.get("org.mybatis.dynamic.sql.util", "Buildable");
		ClassName SelectModel = ClassName.get("org.mybatis.dynamic.sql.select", "SelectModel");
		ClassName QueryExpressionDSL = ClassName.get("org.mybatis.dynamic.sql.select", "QueryExpressionDSL");
		ClassName SqlBuilder = ClassName.get("org.mybatis.dynamic.sql", "SqlBuilder");
		ClassName SqlTable = ClassName.get("org.mybatis.dynamic.sql", "SqlTable");
		/**
		 * JdbcType and TypeHandler come from the org.apache.ibatis.type package rather than the
		 * dynamic SQL packages.
		 */
		ClassName JdbcType = ClassName.get("org.apache.ibatis.type", "JdbcType");
		ClassName TypeHandler = ClassName.get("org.apache.ibatis.type", "TypeHandler");
		ClassName ParameterTypeConverter = ClassName.get("org.mybatis.dynamic.sql", "ParameterTypeConverter");
	}
}
