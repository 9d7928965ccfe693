/*
 * Collects constants for code generation: JavaPoet ClassName references to Jakarta Persistence
 * annotations, project persistence annotations and wire interfaces, and Spring Data auditing
 * annotations. It also holds Column descriptors for the standard record columns. These descriptors
 * are built once as interface constants and grouped into insertion-ordered maps keyed by field
 * name: one map holds every column, and one map per capability covers identity, auditing,
 * versioning, soft deletion and tenancy. Each map can be iterated in its fixed declaration order
 * or queried by field name.
 */
package hope.proto.wire.generator.utils;

import com.palantir.javapoet.ClassName;

import hope.common.persistence.Column;

import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

public interface DatabaseConstant {

    /**
     * Built from package and simple-name strings, so these references name the Jakarta types
     * without loading the classes themselves.
     */
    interface Jakarta {
        ClassName Column = ClassName.get("jakarta.persistence", "Column");
        ClassName Table = ClassName.get("jakarta.persistence", "Table");
        ClassName Id = ClassName.get("jakarta.persistence", "Id");
        ClassName Index = ClassName.get("jakarta.persistence", "Index");
        ClassName GeneratedValue = ClassName.get("jakarta.persistence", "GeneratedValue");
        ClassName GenerationType = ClassName.get("jakarta.persistence", "GenerationType");
        ClassName Enumerated = ClassName.get("jakarta.persistence", "Enumerated");
        ClassName EnumType = ClassName.get("jakarta.persistence", "EnumType");
        ClassName UniqueConstraint = ClassName.get("jakarta.persistence", "UniqueConstraint");

    }

    /**
     * Project annotation and wire interface names; five of the interfaces share their names with
     * the capability maps in Common.
     */
    interface Data {
        ClassName View = ClassName.get("hope.common.persistence.annotations", "View");

        ClassName ReferenceView = ClassName.get("hope.common.persistence.annotations", "ReferenceView");

        ClassName Domain = ClassName.get("hope.common.spring.data.entity", "Domain");

        ClassName Description = ClassName.get("hope.common.persistence.annotations", "Description");

        ClassName Auditable = ClassName.get("hope.common.spring.data.persistence.wire", "Auditable");
        ClassName Deletable = ClassName.get("hope.common.spring.data.persistence.wire", "Deletable");
        ClassName Entity = ClassName.get("hope.common.spring.data.persistence.wire", "Entity");
        ClassName Identifiable = ClassName.get("hope.common.spring.data.persistence.wire", "Identifiable");
        ClassName Tenantable = ClassName.get("hope.common.spring.data.persistence.wire", "Tenantable");
        ClassName Versionable = ClassName.get("hope.common.spring.data.persistence.wire", "Versionable");

    }

    /**
     * Spring Data auditing annotations, referenced by name in the same way as the Jakarta ones.
     */
    interface Spring {
        ClassName CreatedBy = ClassName.get("org.springframework.data.annotation", "CreatedBy");
        ClassName CreatedDate = ClassName.get("org.springframework.data.annotation", "CreatedDate");
        ClassName LastModifiedDate = ClassName.get("org.springframework.data.annotation", "LastModifiedDate");
        ClassName LastModifiedBy = ClassName.get("org.springframework.data.annotation", "LastModifiedBy");
    }

    /**
     * Every map below holds references to these same Column instances rather than separate copies.
     */
    interface Common {
        /**
         * id is the only column marked unique and non-insertable, and it is also non-updatable and
         * non-null; its Java type is stored as a canonical class name string, here
         * "java.lang.Long".
         */
        Column id = new Column()
            .setClz(Long.class.getCanonicalName())
            .setUnique(true)
            .setUpdatable(false)
            .setNullable(false)
            .setInsertable(false)
            .setFieldName("id")
            .setDescription("Record ID")
            .setName("ID");

        /**
         * createdAt is the only audit column set non-updatable; it is required, while createdBy
         * may be null.
         */
        Column createdAt = new Column().setClz(LocalDateTime.class.getCanonicalName())
            .setFieldName("createdAt")
            .setNullable(false)
            .setUpdatable(false)
            .setDescription("Record created time")
            .setName("CREATED_AT");

        Column createdBy = new Column().setClz(String.class.getCanonicalName())
            .setFieldName("createdBy")
            .setNullable(true)
            .setDescription("Record created by")
            .setName("CREATED_BY");

        Column updatedAt = new Column()
            .setClz(LocalDateTime.class.getCanonicalName())
            .setFieldName("updatedAt")
            .setNullable(false)
            .setDescription("Record updated time")
            .setName("UPDATED_AT");

        Column updatedBy = new Column()
            .setClz(String.class.getCanonicalName())
            .setFieldName("updatedBy")
            .setNullable(true)
            .setDescription("Record updated by")
            .setName("UPDATED_BY");

        /**
         * version and deleted are required; deletedAt and deletedBy are nullable.
         */
        Column version = new Column()
            .setClz(Long.class.getCanonicalName())
            .setFieldName("version")
            .setNullable(false)
            .setDescription("Record version")
            .setName("VERSION");

        Column deleted = new Column()
            .setClz(Boolean.class.getCanonicalName())
            .setFieldName("deleted")
            .setNullable(false)
            .setDescription("Record deleted flag")
            .setName("DELETED");

        Column deletedAt = new Column()
            .setClz(LocalDateTime.class.getCanonicalName())
            .setFieldName("deletedAt")
            .setNullable(true)
            .setDescription("Record deleted time")
            .setName("DELETED_AT");

        Column deletedBy = new Column()
            .setClz(String.class.getCanonicalName())
            .setFieldName("deletedBy")
            .setNullable(true)
            .setDescription("Record deleted by")
            .setName("DELETED_BY");

        /**
         * tenantId is a nullable Long column.
         */
        Column tenantId = new Column()
            .setClz(Long.class.getCanonicalName())
            .setFieldName("tenantId")
            .setNullable(true)
            .setDescription("Record tenant id")
            .setName("TENANT_ID");

        /**
         * Double-brace initialisation creates an anonymous LinkedHashMap subclass whose insertion
         * order fixes iteration order, so ALL yields the ten columns from id through tenantId in
         * declaration order. Keys come from getFieldName, which relies on the columns above being
         * initialised first; the textual order of interface fields guarantees that.
         */
        Map<String, Column> ALL = new LinkedHashMap<String, Column>() {{
            put(Common.id.getFieldName(), Common.id);
            put(Common.createdAt.getFieldName(), Common.createdAt);
            put(Common.createdBy.getFieldName(), Common.createdBy);
            put(Common.updatedAt.getFieldName(), Common.updatedAt);
            put(Common.updatedBy.getFieldName(), Common.updatedBy);
            put(Common.version.getFieldName(), Common.version);
            put(Common.deleted.getFieldName(), Common.deleted);
            put(Common.deletedAt.getFieldName(), Common.deletedAt);
            put(Common.deletedBy.getFieldName(), Common.deletedBy);
            put(Common.tenantId.getFieldName(), Common.tenantId);
        }};
        /**
         * The capability groups are subsets of ALL built from the same instances: Identifiable has
         * 1 entry, Auditable 4, Versionable 1, Deletable 3 and Tenantable 1. Together they cover
         * all ten entries, with no column in two groups.
         */
        Map<String, Column> Identifiable = new LinkedHashMap<String, Column>() {{
            put(Common.id.getFieldName(), Common.id);
        }};

        /**
         * Order follows ALL: created before updated, and time before user within each pair.
         */
        Map<String, Column> Auditable = new LinkedHashMap<String, Column>() {{
            put(Common.createdAt.getFieldName(), Common.createdAt);
            put(Common.createdBy.getFieldName(), Common.createdBy);
            put(Common.updatedAt.getFieldName(), Common.updatedAt);
            put(Common.updatedBy.getFieldName(), Common.updatedBy);
        }};

        Map<String, Column> Versionable = new LinkedHashMap<String, Column>() {{
            put(Common.version.getFieldName(), Common.version);
        }};

        /**
         * Order is the deleted flag, then the deletion time, then the deleting user.
         */
        Map<String, Column> Deletable = new LinkedHashMap<String, Column>() {{
            put(Common.deleted.getFieldName(), Common.deleted);
            put(Common.deletedAt.getFieldName(), Common.deletedAt);
            put(Common.deletedBy.getFieldName(), Common.deletedBy);
        }};

        Map<String, Column> Tenantable = new LinkedHashMap<String, Column>() {{
            put(Common.tenantId.getFieldName(), Common.tenantId);
        }};
    }

}
