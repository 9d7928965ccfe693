/*
 * Decides the physical names of the common audit, version, soft-delete and tenant columns, and how
 * entity fields map to column names, from the project's persistence format and case settings. When
 * both settings are `DEFAULT`, upper-case names are used and the shared `Domain` annotation type
 * is kept. Any other combination does three things. It runs each base name through a
 * `CustomizedColumnNameMapper` and writes the results into the shared `PersistenceConstant.Common`
 * column descriptors. It then fills a `domain` template with those names and registers that text
 * with the `EntityCollector` as a new `Domain` annotation under the generated base package. The
 * getters then report whichever names the constructor settled on.
 */
package hope.proto.stub.generator.persistence.customizer;

import com.palantir.javapoet.ClassName;

import hope.common.meta.project.ProjectPersistence;
import hope.common.persistence.Column;
import hope.proto.stub.generator.EntityCollector;
import hope.proto.stub.generator.persistence.builder.PersistenceContextBuilder;
import hope.proto.stub.generator.persistence.utils.PersistenceConstant;

public class PersistentCustomizer {
    protected final ColumnNameMapper columnNameMapper;
    final ProjectPersistence.Format format;
    final ProjectPersistence.Upper upper;

    /**
     * Starts as the library's shared annotation type. It is replaced by a generated one in the
     * generated base package when naming is customized.
     */
    ClassName Domain = ClassName.get("hope.common.spring.data.persistence", "Domain");
    /**
     * These lower snake-case values are only starting points. The constructor overwrites every one
     * of them, either with upper-case literals or with the mapper's output.
     */
    String ID = "id";
    String CREATED_AT = "created_at";
    String CREATED_BY = "created_by";
    String UPDATED_AT = "updated_at";
    String UPDATED_BY = "updated_by";
    String VERSION = "version";
    String DELETED = "deleted";
    String DELETED_AT = "deleted_at";
    String DELETED_BY = "deleted_by";
    String TENANT_ID = "tenant_id";

    public PersistentCustomizer(final ProjectPersistence.Format format, final ProjectPersistence.Upper upper,
                                EntityCollector entityCollector) {
        this.format = format;
        this.upper = upper;

        // Only the combination of both defaults takes this branch. A non-default value in either
        // setting switches to customized mapping, template generation and updates to the shared
        // column descriptors.
        if (format == ProjectPersistence.Format.DEFAULT && upper == ProjectPersistence.Upper.DEFAULT) {
            columnNameMapper = new DefaultColumnNameMapper();
            // 默认都是大写
            ID = "ID";
            CREATED_AT = "CREATED_AT";
            CREATED_BY = "CREATED_BY";
            UPDATED_AT = "UPDATED_AT";
            UPDATED_BY = "UPDATED_BY";
            VERSION = "VERSION";
            DELETED = "DELETED";
            DELETED_AT = "DELETED_AT";
            DELETED_BY = "DELETED_BY";
            TENANT_ID = "TENANT_ID";

        } else {
            columnNameMapper = new CustomizedColumnNameMapper(format, upper);

            String _pkg = EntityCollector.BASE_PKG + ".customizer";
            Domain = ClassName.get(_pkg, "Domain");
            // The template is loaded before the names are mapped, but it is filled only after
            // mapping. The `#...#` placeholders therefore receive the final column names.
            String got = PersistenceContextBuilder.getTemplate("domain");

            // Each mapping starts from the lower snake-case field default, e.g. `created_at`, and
            // the result becomes the value returned by the matching getter.
            ID = columnNameMapper.mapper(ID);
            CREATED_AT = columnNameMapper.mapper(CREATED_AT);
            CREATED_BY = columnNameMapper.mapper(CREATED_BY);
            UPDATED_AT = columnNameMapper.mapper(UPDATED_AT);
            UPDATED_BY = columnNameMapper.mapper(UPDATED_BY);
            VERSION = columnNameMapper.mapper(VERSION);

            DELETED = columnNameMapper.mapper(DELETED);
            DELETED_AT = columnNameMapper.mapper(DELETED_AT);
            DELETED_BY = columnNameMapper.mapper(DELETED_BY);

            TENANT_ID = columnNameMapper.mapper(TENANT_ID);

            // These descriptors belong to the `PersistenceConstant.Common` type, not to this
            // instance. Constructing a customized instance changes the column names seen by every
            // other user of them. The default branch leaves them untouched.
            PersistenceConstant.Common.id.setRealColumnName(ID);
            PersistenceConstant.Common.createdAt.setRealColumnName(CREATED_AT);
            PersistenceConstant.Common.createdBy.setRealColumnName(CREATED_BY);
            PersistenceConstant.Common.updatedAt.setRealColumnName(UPDATED_AT);
            PersistenceConstant.Common.updatedBy.setRealColumnName(UPDATED_BY);

            PersistenceConstant.Common.version.setRealColumnName(VERSION);

            PersistenceConstant.Common.deleted.setRealColumnName(DELETED);
            PersistenceConstant.Common.deletedAt.setRealColumnName(DELETED_AT);
            PersistenceConstant.Common.deletedBy.setRealColumnName(DELETED_BY);

            PersistenceConstant.Common.tenantId.setRealColumnName(TENANT_ID);


            // Each placeholder is replaced in every place it appears. `#PKG#` places the generated
            // annotation in the same package that the new `Domain` class name points to.
            got = got
                    .replace("#PKG#", _pkg)
                    .replace("#ID#", ID)
                    .replace("#CREATED_AT#", CREATED_AT)
                    .replace("#CREATED_BY#", CREATED_BY)
                    .replace("#UPDATED_AT#", UPDATED_AT)
                    .replace("#UPDATED_BY#", UPDATED_BY)
                    .replace("#VERSION#", VERSION)
                    .replace("#DELETED#", DELETED)
                    .replace("#DELETED_AT#", DELETED_AT)
                    .replace("#DELETED_BY#", DELETED_BY)
                    .replace("#TENANT_ID#", TENANT_ID);
            entityCollector.addAnnotation(Domain, got);
        }
    }

    public ColumnNameMapper getColumnNameMapper() {
        return columnNameMapper;
    }

    /**
     * Delegates to the chosen mapper with the field name, the declared column name and the manual
     * flag. How a declared name is treated is up to that mapper.
     */
    public String tableColumnName(final Column column) {
        return columnNameMapper.mapper(column.getFieldName(), column.getName(), column.isManually());
    }

    public ClassName getDomain() {
        return Domain;
    }

    public String getID() {
        return ID;
    }

    public String getCREATED_AT() {
        return CREATED_AT;
    }

    public String getCREATED_BY() {
        return CREATED_BY;
    }

    public String getUPDATED_AT() {
        return UPDATED_AT;
    }

    public String getUPDATED_BY() {
        return UPDATED_BY;
    }

    public String getVERSION() {
        return VERSION;
    }

    public String getDELETED() {
        return DELETED;
    }

    public String getDELETED_AT() {
        return DELETED_AT;
    }

    public String getDELETED_BY() {
        return DELETED_BY;
    }

    public String getTENANT_ID() {
        return TENANT_ID;
    }
}
