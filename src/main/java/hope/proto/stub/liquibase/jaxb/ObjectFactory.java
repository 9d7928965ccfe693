
package hope.proto.stub.liquibase.jaxb;

import javax.xml.namespace.QName;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;


/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the hope.proto.stub.liquibase.jaxb package. 
 * <p>An ObjectFactory allows you to programmatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private static final QName _Comment_QNAME = new QName("http://www.liquibase.org/xml/ns/dbchangelog", "comment");
    private static final QName _LoadDataColumn_QNAME = new QName("http://www.liquibase.org/xml/ns/dbchangelog", "column");
    private static final QName _UpdateWhere_QNAME = new QName("http://www.liquibase.org/xml/ns/dbchangelog", "where");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: hope.proto.stub.liquibase.jaxb
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link DatabaseChangeLog }
     * 
     * @return
     *     the new instance of {@link DatabaseChangeLog }
     */
    public DatabaseChangeLog createDatabaseChangeLog() {
        return new DatabaseChangeLog();
    }

    /**
     * Create an instance of {@link LoadData }
     * 
     * @return
     *     the new instance of {@link LoadData }
     */
    public LoadData createLoadData() {
        return new LoadData();
    }

    /**
     * Create an instance of {@link LoadUpdateData }
     * 
     * @return
     *     the new instance of {@link LoadUpdateData }
     */
    public LoadUpdateData createLoadUpdateData() {
        return new LoadUpdateData();
    }

    /**
     * Create an instance of {@link CustomPrecondition }
     * 
     * @return
     *     the new instance of {@link CustomPrecondition }
     */
    public CustomPrecondition createCustomPrecondition() {
        return new CustomPrecondition();
    }

    /**
     * Create an instance of {@link AddColumn }
     * 
     * @return
     *     the new instance of {@link AddColumn }
     */
    public AddColumn createAddColumn() {
        return new AddColumn();
    }

    /**
     * Create an instance of {@link CustomChange }
     * 
     * @return
     *     the new instance of {@link CustomChange }
     */
    public CustomChange createCustomChange() {
        return new CustomChange();
    }

    /**
     * Create an instance of {@link ExecuteCommand }
     * 
     * @return
     *     the new instance of {@link ExecuteCommand }
     */
    public ExecuteCommand createExecuteCommand() {
        return new ExecuteCommand();
    }

    /**
     * Create an instance of {@link DatabaseChangeLog.ChangeSet }
     * 
     * @return
     *     the new instance of {@link DatabaseChangeLog.ChangeSet }
     */
    public DatabaseChangeLog.ChangeSet createDatabaseChangeLogChangeSet() {
        return new DatabaseChangeLog.ChangeSet();
    }

    /**
     * Create an instance of {@link DatabaseChangeLog.ChangeSet.ModifySql }
     * 
     * @return
     *     the new instance of {@link DatabaseChangeLog.ChangeSet.ModifySql }
     */
    public DatabaseChangeLog.ChangeSet.ModifySql createDatabaseChangeLogChangeSetModifySql() {
        return new DatabaseChangeLog.ChangeSet.ModifySql();
    }

    /**
     * Create an instance of {@link DatabaseChangeLog.Property }
     * 
     * @return
     *     the new instance of {@link DatabaseChangeLog.Property }
     */
    public DatabaseChangeLog.Property createDatabaseChangeLogProperty() {
        return new DatabaseChangeLog.Property();
    }

    /**
     * Create an instance of {@link DatabaseChangeLog.PreConditions }
     * 
     * @return
     *     the new instance of {@link DatabaseChangeLog.PreConditions }
     */
    public DatabaseChangeLog.PreConditions createDatabaseChangeLogPreConditions() {
        return new DatabaseChangeLog.PreConditions();
    }

    /**
     * Create an instance of {@link DatabaseChangeLog.Include }
     * 
     * @return
     *     the new instance of {@link DatabaseChangeLog.Include }
     */
    public DatabaseChangeLog.Include createDatabaseChangeLogInclude() {
        return new DatabaseChangeLog.Include();
    }

    /**
     * Create an instance of {@link DatabaseChangeLog.IncludeAll }
     * 
     * @return
     *     the new instance of {@link DatabaseChangeLog.IncludeAll }
     */
    public DatabaseChangeLog.IncludeAll createDatabaseChangeLogIncludeAll() {
        return new DatabaseChangeLog.IncludeAll();
    }

    /**
     * Create an instance of {@link AddPrimaryKey }
     * 
     * @return
     *     the new instance of {@link AddPrimaryKey }
     */
    public AddPrimaryKey createAddPrimaryKey() {
        return new AddPrimaryKey();
    }

    /**
     * Create an instance of {@link DropPrimaryKey }
     * 
     * @return
     *     the new instance of {@link DropPrimaryKey }
     */
    public DropPrimaryKey createDropPrimaryKey() {
        return new DropPrimaryKey();
    }

    /**
     * Create an instance of {@link AddUniqueConstraint }
     * 
     * @return
     *     the new instance of {@link AddUniqueConstraint }
     */
    public AddUniqueConstraint createAddUniqueConstraint() {
        return new AddUniqueConstraint();
    }

    /**
     * Create an instance of {@link DropUniqueConstraint }
     * 
     * @return
     *     the new instance of {@link DropUniqueConstraint }
     */
    public DropUniqueConstraint createDropUniqueConstraint() {
        return new DropUniqueConstraint();
    }

    /**
     * Create an instance of {@link ModifyDataType }
     * 
     * @return
     *     the new instance of {@link ModifyDataType }
     */
    public ModifyDataType createModifyDataType() {
        return new ModifyDataType();
    }

    /**
     * Create an instance of {@link AddLookupTable }
     * 
     * @return
     *     the new instance of {@link AddLookupTable }
     */
    public AddLookupTable createAddLookupTable() {
        return new AddLookupTable();
    }

    /**
     * Create an instance of {@link AddAutoIncrement }
     * 
     * @return
     *     the new instance of {@link AddAutoIncrement }
     */
    public AddAutoIncrement createAddAutoIncrement() {
        return new AddAutoIncrement();
    }

    /**
     * Create an instance of {@link AddDefaultValue }
     * 
     * @return
     *     the new instance of {@link AddDefaultValue }
     */
    public AddDefaultValue createAddDefaultValue() {
        return new AddDefaultValue();
    }

    /**
     * Create an instance of {@link DropDefaultValue }
     * 
     * @return
     *     the new instance of {@link DropDefaultValue }
     */
    public DropDefaultValue createDropDefaultValue() {
        return new DropDefaultValue();
    }

    /**
     * Create an instance of {@link LoadData.Column }
     * 
     * @return
     *     the new instance of {@link LoadData.Column }
     */
    public LoadData.Column createLoadDataColumn() {
        return new LoadData.Column();
    }

    /**
     * Create an instance of {@link LoadUpdateData.Column }
     * 
     * @return
     *     the new instance of {@link LoadUpdateData.Column }
     */
    public LoadUpdateData.Column createLoadUpdateDataColumn() {
        return new LoadUpdateData.Column();
    }

    /**
     * Create an instance of {@link AddNotNullConstraint }
     * 
     * @return
     *     the new instance of {@link AddNotNullConstraint }
     */
    public AddNotNullConstraint createAddNotNullConstraint() {
        return new AddNotNullConstraint();
    }

    /**
     * Create an instance of {@link AddForeignKeyConstraint }
     * 
     * @return
     *     the new instance of {@link AddForeignKeyConstraint }
     */
    public AddForeignKeyConstraint createAddForeignKeyConstraint() {
        return new AddForeignKeyConstraint();
    }

    /**
     * Create an instance of {@link Dbms }
     * 
     * @return
     *     the new instance of {@link Dbms }
     */
    public Dbms createDbms() {
        return new Dbms();
    }

    /**
     * Create an instance of {@link ChangeSetExecuted }
     * 
     * @return
     *     the new instance of {@link ChangeSetExecuted }
     */
    public ChangeSetExecuted createChangeSetExecuted() {
        return new ChangeSetExecuted();
    }

    /**
     * Create an instance of {@link TableExists }
     * 
     * @return
     *     the new instance of {@link TableExists }
     */
    public TableExists createTableExists() {
        return new TableExists();
    }

    /**
     * Create an instance of {@link ColumnExists }
     * 
     * @return
     *     the new instance of {@link ColumnExists }
     */
    public ColumnExists createColumnExists() {
        return new ColumnExists();
    }

    /**
     * Create an instance of {@link SequenceExists }
     * 
     * @return
     *     the new instance of {@link SequenceExists }
     */
    public SequenceExists createSequenceExists() {
        return new SequenceExists();
    }

    /**
     * Create an instance of {@link ForeignKeyConstraintExists }
     * 
     * @return
     *     the new instance of {@link ForeignKeyConstraintExists }
     */
    public ForeignKeyConstraintExists createForeignKeyConstraintExists() {
        return new ForeignKeyConstraintExists();
    }

    /**
     * Create an instance of {@link IndexExists }
     * 
     * @return
     *     the new instance of {@link IndexExists }
     */
    public IndexExists createIndexExists() {
        return new IndexExists();
    }

    /**
     * Create an instance of {@link UniqueConstraintExists }
     * 
     * @return
     *     the new instance of {@link UniqueConstraintExists }
     */
    public UniqueConstraintExists createUniqueConstraintExists() {
        return new UniqueConstraintExists();
    }

    /**
     * Create an instance of {@link RowCount }
     * 
     * @return
     *     the new instance of {@link RowCount }
     */
    public RowCount createRowCount() {
        return new RowCount();
    }

    /**
     * Create an instance of {@link TableIsEmpty }
     * 
     * @return
     *     the new instance of {@link TableIsEmpty }
     */
    public TableIsEmpty createTableIsEmpty() {
        return new TableIsEmpty();
    }

    /**
     * Create an instance of {@link ChangeLogPropertyDefined }
     * 
     * @return
     *     the new instance of {@link ChangeLogPropertyDefined }
     */
    public ChangeLogPropertyDefined createChangeLogPropertyDefined() {
        return new ChangeLogPropertyDefined();
    }

    /**
     * Create an instance of {@link PrimaryKeyExists }
     * 
     * @return
     *     the new instance of {@link PrimaryKeyExists }
     */
    public PrimaryKeyExists createPrimaryKeyExists() {
        return new PrimaryKeyExists();
    }

    /**
     * Create an instance of {@link ViewExists }
     * 
     * @return
     *     the new instance of {@link ViewExists }
     */
    public ViewExists createViewExists() {
        return new ViewExists();
    }

    /**
     * Create an instance of {@link SqlCheck }
     * 
     * @return
     *     the new instance of {@link SqlCheck }
     */
    public SqlCheck createSqlCheck() {
        return new SqlCheck();
    }

    /**
     * Create an instance of {@link CustomPrecondition.Param }
     * 
     * @return
     *     the new instance of {@link CustomPrecondition.Param }
     */
    public CustomPrecondition.Param createCustomPreconditionParam() {
        return new CustomPrecondition.Param();
    }

    /**
     * Create an instance of {@link And }
     * 
     * @return
     *     the new instance of {@link And }
     */
    public And createAnd() {
        return new And();
    }

    /**
     * Create an instance of {@link Or }
     * 
     * @return
     *     the new instance of {@link Or }
     */
    public Or createOr() {
        return new Or();
    }

    /**
     * Create an instance of {@link Not }
     * 
     * @return
     *     the new instance of {@link Not }
     */
    public Not createNot() {
        return new Not();
    }

    /**
     * Create an instance of {@link RunningAs }
     * 
     * @return
     *     the new instance of {@link RunningAs }
     */
    public RunningAs createRunningAs() {
        return new RunningAs();
    }

    /**
     * Create an instance of {@link ExpectedQuotingStrategy }
     * 
     * @return
     *     the new instance of {@link ExpectedQuotingStrategy }
     */
    public ExpectedQuotingStrategy createExpectedQuotingStrategy() {
        return new ExpectedQuotingStrategy();
    }

    /**
     * Create an instance of {@link DropForeignKeyConstraint }
     * 
     * @return
     *     the new instance of {@link DropForeignKeyConstraint }
     */
    public DropForeignKeyConstraint createDropForeignKeyConstraint() {
        return new DropForeignKeyConstraint();
    }

    /**
     * Create an instance of {@link DropAllForeignKeyConstraints }
     * 
     * @return
     *     the new instance of {@link DropAllForeignKeyConstraints }
     */
    public DropAllForeignKeyConstraints createDropAllForeignKeyConstraints() {
        return new DropAllForeignKeyConstraints();
    }

    /**
     * Create an instance of {@link DropNotNullConstraint }
     * 
     * @return
     *     the new instance of {@link DropNotNullConstraint }
     */
    public DropNotNullConstraint createDropNotNullConstraint() {
        return new DropNotNullConstraint();
    }

    /**
     * Create an instance of {@link SetTableRemarks }
     * 
     * @return
     *     the new instance of {@link SetTableRemarks }
     */
    public SetTableRemarks createSetTableRemarks() {
        return new SetTableRemarks();
    }

    /**
     * Create an instance of {@link SetColumnRemarks }
     * 
     * @return
     *     the new instance of {@link SetColumnRemarks }
     */
    public SetColumnRemarks createSetColumnRemarks() {
        return new SetColumnRemarks();
    }

    /**
     * Create an instance of {@link Constraints }
     * 
     * @return
     *     the new instance of {@link Constraints }
     */
    public Constraints createConstraints() {
        return new Constraints();
    }

    /**
     * Create an instance of {@link hope.proto.stub.liquibase.jaxb.Column }
     * 
     * @return
     *     the new instance of {@link hope.proto.stub.liquibase.jaxb.Column }
     */
    public hope.proto.stub.liquibase.jaxb.Column createColumn() {
        return new hope.proto.stub.liquibase.jaxb.Column();
    }

    /**
     * Create an instance of {@link hope.proto.stub.liquibase.jaxb.Param }
     * 
     * @return
     *     the new instance of {@link hope.proto.stub.liquibase.jaxb.Param }
     */
    public hope.proto.stub.liquibase.jaxb.Param createParam() {
        return new hope.proto.stub.liquibase.jaxb.Param();
    }

    /**
     * Create an instance of {@link CreateTable }
     * 
     * @return
     *     the new instance of {@link CreateTable }
     */
    public CreateTable createCreateTable() {
        return new CreateTable();
    }

    /**
     * Create an instance of {@link CreateView }
     * 
     * @return
     *     the new instance of {@link CreateView }
     */
    public CreateView createCreateView() {
        return new CreateView();
    }

    /**
     * Create an instance of {@link Insert }
     * 
     * @return
     *     the new instance of {@link Insert }
     */
    public Insert createInsert() {
        return new Insert();
    }

    /**
     * Create an instance of {@link Update }
     * 
     * @return
     *     the new instance of {@link Update }
     */
    public Update createUpdate() {
        return new Update();
    }

    /**
     * Create an instance of {@link WhereParams }
     * 
     * @return
     *     the new instance of {@link WhereParams }
     */
    public WhereParams createWhereParams() {
        return new WhereParams();
    }

    /**
     * Create an instance of {@link Delete }
     * 
     * @return
     *     the new instance of {@link Delete }
     */
    public Delete createDelete() {
        return new Delete();
    }

    /**
     * Create an instance of {@link AddColumn.Column }
     * 
     * @return
     *     the new instance of {@link AddColumn.Column }
     */
    public AddColumn.Column createAddColumnColumn() {
        return new AddColumn.Column();
    }

    /**
     * Create an instance of {@link Rollback }
     * 
     * @return
     *     the new instance of {@link Rollback }
     */
    public Rollback createRollback() {
        return new Rollback();
    }

    /**
     * Create an instance of {@link DropTable }
     * 
     * @return
     *     the new instance of {@link DropTable }
     */
    public DropTable createDropTable() {
        return new DropTable();
    }

    /**
     * Create an instance of {@link RenameView }
     * 
     * @return
     *     the new instance of {@link RenameView }
     */
    public RenameView createRenameView() {
        return new RenameView();
    }

    /**
     * Create an instance of {@link DropView }
     * 
     * @return
     *     the new instance of {@link DropView }
     */
    public DropView createDropView() {
        return new DropView();
    }

    /**
     * Create an instance of {@link Sql }
     * 
     * @return
     *     the new instance of {@link Sql }
     */
    public Sql createSql() {
        return new Sql();
    }

    /**
     * Create an instance of {@link CreateProcedure }
     * 
     * @return
     *     the new instance of {@link CreateProcedure }
     */
    public CreateProcedure createCreateProcedure() {
        return new CreateProcedure();
    }

    /**
     * Create an instance of {@link DropProcedure }
     * 
     * @return
     *     the new instance of {@link DropProcedure }
     */
    public DropProcedure createDropProcedure() {
        return new DropProcedure();
    }

    /**
     * Create an instance of {@link SqlFile }
     * 
     * @return
     *     the new instance of {@link SqlFile }
     */
    public SqlFile createSqlFile() {
        return new SqlFile();
    }

    /**
     * Create an instance of {@link RenameTable }
     * 
     * @return
     *     the new instance of {@link RenameTable }
     */
    public RenameTable createRenameTable() {
        return new RenameTable();
    }

    /**
     * Create an instance of {@link RenameColumn }
     * 
     * @return
     *     the new instance of {@link RenameColumn }
     */
    public RenameColumn createRenameColumn() {
        return new RenameColumn();
    }

    /**
     * Create an instance of {@link DropColumn }
     * 
     * @return
     *     the new instance of {@link DropColumn }
     */
    public DropColumn createDropColumn() {
        return new DropColumn();
    }

    /**
     * Create an instance of {@link ColumnType }
     * 
     * @return
     *     the new instance of {@link ColumnType }
     */
    public ColumnType createColumnType() {
        return new ColumnType();
    }

    /**
     * Create an instance of {@link MergeColumns }
     * 
     * @return
     *     the new instance of {@link MergeColumns }
     */
    public MergeColumns createMergeColumns() {
        return new MergeColumns();
    }

    /**
     * Create an instance of {@link CreateSequence }
     * 
     * @return
     *     the new instance of {@link CreateSequence }
     */
    public CreateSequence createCreateSequence() {
        return new CreateSequence();
    }

    /**
     * Create an instance of {@link AlterSequence }
     * 
     * @return
     *     the new instance of {@link AlterSequence }
     */
    public AlterSequence createAlterSequence() {
        return new AlterSequence();
    }

    /**
     * Create an instance of {@link DropSequence }
     * 
     * @return
     *     the new instance of {@link DropSequence }
     */
    public DropSequence createDropSequence() {
        return new DropSequence();
    }

    /**
     * Create an instance of {@link RenameSequence }
     * 
     * @return
     *     the new instance of {@link RenameSequence }
     */
    public RenameSequence createRenameSequence() {
        return new RenameSequence();
    }

    /**
     * Create an instance of {@link CreateIndex }
     * 
     * @return
     *     the new instance of {@link CreateIndex }
     */
    public CreateIndex createCreateIndex() {
        return new CreateIndex();
    }

    /**
     * Create an instance of {@link DropIndex }
     * 
     * @return
     *     the new instance of {@link DropIndex }
     */
    public DropIndex createDropIndex() {
        return new DropIndex();
    }

    /**
     * Create an instance of {@link CustomChange.Param }
     * 
     * @return
     *     the new instance of {@link CustomChange.Param }
     */
    public CustomChange.Param createCustomChangeParam() {
        return new CustomChange.Param();
    }

    /**
     * Create an instance of {@link ExecuteCommand.Arg }
     * 
     * @return
     *     the new instance of {@link ExecuteCommand.Arg }
     */
    public ExecuteCommand.Arg createExecuteCommandArg() {
        return new ExecuteCommand.Arg();
    }

    /**
     * Create an instance of {@link Stop }
     * 
     * @return
     *     the new instance of {@link Stop }
     */
    public Stop createStop() {
        return new Stop();
    }

    /**
     * Create an instance of {@link Output }
     * 
     * @return
     *     the new instance of {@link Output }
     */
    public Output createOutput() {
        return new Output();
    }

    /**
     * Create an instance of {@link Empty }
     * 
     * @return
     *     the new instance of {@link Empty }
     */
    public Empty createEmpty() {
        return new Empty();
    }

    /**
     * Create an instance of {@link TagDatabase }
     * 
     * @return
     *     the new instance of {@link TagDatabase }
     */
    public TagDatabase createTagDatabase() {
        return new TagDatabase();
    }

    /**
     * Create an instance of {@link DatabaseChangeLog.ChangeSet.ValidCheckSum }
     * 
     * @return
     *     the new instance of {@link DatabaseChangeLog.ChangeSet.ValidCheckSum }
     */
    public DatabaseChangeLog.ChangeSet.ValidCheckSum createDatabaseChangeLogChangeSetValidCheckSum() {
        return new DatabaseChangeLog.ChangeSet.ValidCheckSum();
    }

    /**
     * Create an instance of {@link DatabaseChangeLog.ChangeSet.PreConditions }
     * 
     * @return
     *     the new instance of {@link DatabaseChangeLog.ChangeSet.PreConditions }
     */
    public DatabaseChangeLog.ChangeSet.PreConditions createDatabaseChangeLogChangeSetPreConditions() {
        return new DatabaseChangeLog.ChangeSet.PreConditions();
    }

    /**
     * Create an instance of {@link DatabaseChangeLog.ChangeSet.ModifySql.Replace }
     * 
     * @return
     *     the new instance of {@link DatabaseChangeLog.ChangeSet.ModifySql.Replace }
     */
    public DatabaseChangeLog.ChangeSet.ModifySql.Replace createDatabaseChangeLogChangeSetModifySqlReplace() {
        return new DatabaseChangeLog.ChangeSet.ModifySql.Replace();
    }

    /**
     * Create an instance of {@link DatabaseChangeLog.ChangeSet.ModifySql.RegExpReplace }
     * 
     * @return
     *     the new instance of {@link DatabaseChangeLog.ChangeSet.ModifySql.RegExpReplace }
     */
    public DatabaseChangeLog.ChangeSet.ModifySql.RegExpReplace createDatabaseChangeLogChangeSetModifySqlRegExpReplace() {
        return new DatabaseChangeLog.ChangeSet.ModifySql.RegExpReplace();
    }

    /**
     * Create an instance of {@link DatabaseChangeLog.ChangeSet.ModifySql.Prepend }
     * 
     * @return
     *     the new instance of {@link DatabaseChangeLog.ChangeSet.ModifySql.Prepend }
     */
    public DatabaseChangeLog.ChangeSet.ModifySql.Prepend createDatabaseChangeLogChangeSetModifySqlPrepend() {
        return new DatabaseChangeLog.ChangeSet.ModifySql.Prepend();
    }

    /**
     * Create an instance of {@link DatabaseChangeLog.ChangeSet.ModifySql.Append }
     * 
     * @return
     *     the new instance of {@link DatabaseChangeLog.ChangeSet.ModifySql.Append }
     */
    public DatabaseChangeLog.ChangeSet.ModifySql.Append createDatabaseChangeLogChangeSetModifySqlAppend() {
        return new DatabaseChangeLog.ChangeSet.ModifySql.Append();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.liquibase.org/xml/ns/dbchangelog", name = "comment")
    public JAXBElement<String> createComment(String value) {
        return new JAXBElement<>(_Comment_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LoadData.Column }{@code >}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link LoadData.Column }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.liquibase.org/xml/ns/dbchangelog", name = "column", scope = LoadData.class)
    public JAXBElement<LoadData.Column> createLoadDataColumn(LoadData.Column value) {
        return new JAXBElement<>(_LoadDataColumn_QNAME, LoadData.Column.class, LoadData.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LoadUpdateData.Column }{@code >}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link LoadUpdateData.Column }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.liquibase.org/xml/ns/dbchangelog", name = "column", scope = LoadUpdateData.class)
    public JAXBElement<LoadUpdateData.Column> createLoadUpdateDataColumn(LoadUpdateData.Column value) {
        return new JAXBElement<>(_LoadDataColumn_QNAME, LoadUpdateData.Column.class, LoadUpdateData.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.liquibase.org/xml/ns/dbchangelog", name = "where", scope = Update.class)
    public JAXBElement<String> createUpdateWhere(String value) {
        return new JAXBElement<>(_UpdateWhere_QNAME, String.class, Update.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Object }{@code >}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link Object }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.liquibase.org/xml/ns/dbchangelog", name = "where", scope = Delete.class)
    public JAXBElement<Object> createDeleteWhere(Object value) {
        return new JAXBElement<>(_UpdateWhere_QNAME, Object.class, Delete.class, value);
    }

}
