/*
 * Writes the project's generated metadata as pretty-printed JSON resource files, plus one CSV
 * index. `process` runs the fixed sequence: domain errors, authorities, dictionaries and a project
 * meta view, then `generateEntities` and finally `generateApiHugJson`. Every output except the CSV
 * goes under `appResourceDir`, which the constructor derives from the builder directory and the
 * artifact's relative path. All writes go through `poetWriter._safeWrite` using
 * `poetWriter.mapper`, and serialization or read failures are rethrown as `WireException`.
 */
package hope.proto.wire.generator.writer;

import hope.common.meta.artifact.Artifact;
import hope.common.meta.constant.AbstractConstant;
import hope.common.meta.constant.authority.DomainAuthority;
import hope.common.meta.constant.authority.Item;
import hope.common.meta.constant.dictionary.Dictionary;
import hope.common.meta.constant.dictionary.DomainDictionary;
import hope.common.meta.constant.error.DomainError;
import hope.common.meta.project.Project;
import hope.common.meta.project.ProjectAuthority;
import hope.common.meta.project.ProjectPersistence;
import hope.common.meta.project.ProjectStatus;
import hope.common.meta.project.ProjectViewBuilder;
import hope.common.persistence.Table;
import hope.common.proto.constant.Meta;
import hope.common.service.api.Component;
import hope.common.service.api.Service;
import hope.common.service.persistence.PersistenceContext;
import hope.common.track.Version;
import hope.common.track.VersionTrack;
import hope.common.utils.MavenCoordinatesHelper;
import hope.proto.common.GlobalStandard;
import hope.proto.context.WireGlobalContext;
import hope.proto.wire.exceptions.WireException;
import hope.proto.wire.generator.ArtifactCollector;
import hope.proto.wire.generator.java.JavaGenerator;
import hope.proto.wire.generator.parser.EnumParser;
import hope.proto.wire.utils.Helper;
import hope.proto.wire.utils.Utils;
import hope.proto.wire.utils.VersionGetter;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TrivialWriter {
    static final Logger logger= LoggerFactory.getLogger(TrivialWriter.class);

    protected final JavaGenerator javaGenerator;
    protected final PoetWriter poetWriter;
    protected final Project project;
    /**
     * Absolute path built as <builder dir>/src/main/resources/<artifact relative path>; all JSON
     * outputs of this class are placed under it.
     */
    final String appResourceDir;

    WireGlobalContext context;

    public TrivialWriter(JavaGenerator javaGenerator, PoetWriter poetWriter) {
        this.javaGenerator=javaGenerator;
        this.project = javaGenerator.context().project();
        this.context=javaGenerator.context();
        String artifactPath= MavenCoordinatesHelper.resolveRelativePath(project.getArtifact()).toString();
        this.poetWriter=poetWriter;
        appResourceDir=Paths.get(project.getBuilder().getDir(),"src","main","resources", artifactPath).toAbsolutePath().toString();
    }
    /**
     * Delegates to the context so debug logging is guarded by the context's own decision for this
     * logger.
     */
    boolean isDebugEnable(){
        return javaGenerator.context().isDebugEnable(logger);
    }
    void process(){
       ArtifactCollector clzCollector=context.artifactCollector();
       // One timestamp is shared by the errors, authorities, dictionaries and project meta files
       // so they report the same build time; generateEntities and generateApiHugJson each take
       // their own.
       String now= Helper.now();
       //It will always Generated

        List<hope.common.meta.constant.error.Error > errors=clzCollector.getErrorDictionaries();
        // The errors file is written on every run; when the collector has no errors, setErrors is
        // skipped and the document carries only domain, version and build time.
        DomainError domainError=new DomainError();
        domainError.setDomain(project.getDomain());
        domainError.setVersion(project.getArtifact().getVersion());
        domainError.setLastBuildTime(now);

        if(Utils.isNotEmpty(errors)) {
            // List.sort works in place, so the list returned by the collector is reordered by name
            // before it is attached and serialized.
            errors.sort(Comparator.comparing(AbstractConstant::getName));
            domainError.setErrors(errors);
        }

                    // The supplier converts any serialization exception into WireException.
                    poetWriter._safeWrite(Paths.get(appResourceDir,"hope-domain-errors.json").toAbsolutePath(), ()->{
                    try {
                        return poetWriter.mapper.writerWithDefaultPrettyPrinter().writeValueAsString(domainError);
                    } catch (Exception e) {throw new WireException(e);}});


            // The authorities file is also always written; items are filled in only when the
            // context has an authority and its enum is found below.
            DomainAuthority domainAuthority=new DomainAuthority();
            domainAuthority.setDomain(project.getDomain());
            domainAuthority.setVersion(project.getArtifact().getVersion());
            domainAuthority.setLastBuildTime(now);

            if (context.hasAuthority()) {
                ProjectAuthority projectAuthority = project.getAuthority();
                // The enum builder is looked up by the authority class; a null result means the
                // enum was not collected.
                ArtifactCollector.EnumBuilder enumBuilder = context.artifactCollector().getEnums().get(context.getAuthorityClz());
                if(enumBuilder!=null){
                    EnumParser.EnumOptions options = enumBuilder.options();
                    // The project's code prefix is stored as the document's code offset.
                    domainAuthority.setCodeOffset(projectAuthority.getCodePrefix());
                    domainAuthority.setDescription(options.getDescription());
                    domainAuthority.setJavaClass(projectAuthority.getEnumClass());
                    domainAuthority.setDeprecated(options.isDeprecated());
                    // One Item is produced per enum item, in the order given by the enum options.
                    for (EnumParser.EnumItemProto itemProto : options.getItemsMeta()) {
                        Item item = new Item();
                        Meta meta = itemProto.getMeta();
                        item.setName(itemProto.getName());
                        item.setCode(meta.getCode());
                        item.setDeprecated(itemProto.isDeprecated());
                        item.setDomain(project.getDomain());
                        item.setExpression(meta.getMessage());
                        // Description precedence: meta message2 when non-blank, otherwise the
                        // proto documentation when non-blank, otherwise left unset.
                        if (StringUtils.isNotBlank(meta.getMessage2())) {
                            item.setDescription(meta.getMessage2());
                        } else if (StringUtils.isNotBlank(itemProto.getProto().getDocumentation())) {
                            item.setDescription(itemProto.getProto().getDocumentation());
                        }
                        domainAuthority.addItem(item);
                    }
                }else {
                    // Only logged; the authorities file is still written with its header fields
                    // and no items.
                    logger.error("Authority fail to find enum {}",project.getAuthority().getEnumClass());
                }




            }

            poetWriter._safeWrite(Paths.get(appResourceDir,"hope-domain-authorities.json").toAbsolutePath(), ()->{
                try {
                    return poetWriter.mapper.writerWithDefaultPrettyPrinter().writeValueAsString(domainAuthority);
                } catch (Exception e) {throw new WireException(e);}

            });



        // Dictionaries are sorted by name in place before being set, so the output order does not
        // depend on collection order.
        List<Dictionary> enumDictionaries= context.artifactCollector().getEnumDictionaries();
        DomainDictionary domainDictionary=new DomainDictionary();
        domainDictionary.setDomain(project.getDomain());
        domainDictionary.setVersion(project.getArtifact().getVersion());
        domainDictionary.setLastBuildTime( now);

        //sort by name
        enumDictionaries.sort(Comparator.comparing(AbstractConstant::getName));

        domainDictionary.setDictionaries(enumDictionaries);

            poetWriter._safeWrite(Paths.get(appResourceDir,"hope-domain-dictionaries.json").toAbsolutePath(), ()->{
                try {
                    return poetWriter.mapper.writerWithDefaultPrettyPrinter().writeValueAsString(domainDictionary);
                } catch (Exception e) {throw new WireException(e);}

            });

            // A view of the project with builder and compiler erased, so hope-project-meta.json
            // omits those sections.
            Project projectMetaView = ProjectViewBuilder.builder(project).eraseBuilder().eraseCompiler().build();

            ProjectStatus  projectStatus = projectMetaView.getStatus();

            // A missing status is created and attached, so the build timestamp below always has a
            // place to go.
            if(projectStatus==null){

                 projectStatus=new ProjectStatus();
                projectMetaView.setStatus(projectStatus);
                
            }


            projectStatus.setLastBuildTimestamp(now);

            poetWriter._safeWrite(Paths.get(appResourceDir,"hope-project-meta.json"), ()->{
                try {
                    return poetWriter.mapper.writerWithDefaultPrettyPrinter().writeValueAsString(projectMetaView);
                } catch (Exception e) {throw new WireException(e);}

            });

            // Entities are generated before the API index; both read the same collector tables.
            generateEntities();

            generateApiHugJson();

    }

    /**
     * Writes the persistence context as entity/<version>.json and as entities.json, then updates
     * entity/version.json with the current and previous artifact versions.
     */
    void generateEntities(){
        String now= Helper.now();
        String entityDir=Paths.get(appResourceDir,"entity").toAbsolutePath().toString();
        List<Table> tables=  this.context.artifactCollector().getTables();

        // Keyed by class name so tables are serialized in sorted class order; two tables with the
        // same class name collapse to the later one.
        TreeMap<String, Table> sortedTables = new TreeMap<>();
        for (Table table : tables) {
            sortedTables.put(table.getClz(), table);
        }

        PersistenceContext persistenceContext= new PersistenceContext();
        persistenceContext.setTables(sortedTables);
        String payload;
        try {
            // Serialized once and written to both the versioned snapshot and entities.json, so the
            // two files carry identical content.
            payload = poetWriter.mapper.writerWithDefaultPrettyPrinter().writeValueAsString(persistenceContext);
        } catch (Exception e) {throw new WireException(e);}

        poetWriter._safeWrite(Paths.get(entityDir,project.getArtifact().getVersion()+".json"),payload);


        poetWriter._safeWrite(Paths.get(appResourceDir,"entities.json"),payload);

        //update version
        Path version= Paths.get(entityDir,"version.json");
        // version.json is read only if it exists; otherwise vt stays null and a fresh track is
        // built.
        File fileVersion= version.toFile();
        VersionTrack vt=null;
        if(fileVersion.exists()){
            if(isDebugEnable()){
                logger.debug("VERSION_EXIST {}",version.toAbsolutePath());
            }
            try {
                 vt=poetWriter.mapper.readValue(fileVersion, VersionTrack.class);
            } catch (Exception e) {throw new WireException(e);}

        }
        // With no prior track, the current version is recorded with created and updated timestamps
        // both set to now, and previous stays unset.
        if(vt==null){
            VersionTrack versionTrack=new VersionTrack();
            Version current=new Version();
            current.setVersion(project.getArtifact().getVersion());

            current.setCreatedTimestamp(now)
                    .setUpdateTimestamp(now);
            versionTrack.setCurrent(current);

            vt=versionTrack;

        }else{
            // Rebuilding the same version only bumps its update timestamp; a new version becomes
            // current and the old current moves to previous.
            if(project.getArtifact().getVersion().equals(vt.getCurrent().getVersion())){
                vt.getCurrent().setUpdateTimestamp(now);
            }else {
                Version old=vt.getCurrent();
                Version current=new Version();
                current.setVersion(project.getArtifact().getVersion());
                current.setCreatedTimestamp(now)
                        .setUpdateTimestamp(now);
                vt.setCurrent(current);

                List<Version> previous =vt.getPrevious();
                // A track read from disk may lack a previous list, so one is created before
                // inserting.
                if(previous==null){
                    previous=new ArrayList<>();
                }

                // Inserting at index 0 keeps previous newest-first, e.g. current 1.0 with previous
                // [0.9], then a build of 1.1, gives current 1.1 with previous [1.0, 0.9].
                previous.add(0,old);
                vt.setPrevious(previous);
            }
        }

        try{
            // Overwrites version.json with the updated track; any Throwable, not only exceptions,
            // is wrapped in WireException.
            poetWriter.mapper.writerWithDefaultPrettyPrinter().writeValue(version.toFile(),vt);
        }catch (Throwable throwable){
            throw  new WireException(throwable);
        }

    }



    /**
     * Writes apihug.json from a ProjectView plus the runtime components and services, then writes
     * apihug.idx.csv with one quoted row per component, service and table. The CSV goes to the
     * resources root, not to appResourceDir.
     */
    void generateApiHugJson(){

        String beanPkg =  GlobalStandard.wireApiPackageName(project);
        String moduleClz=GlobalStandard.moduleClz(project);

        // The module class is given fully qualified by joining the wire API package and the module
        // class name with a dot.
        ProjectView projectView= new ProjectView(project.getApiRoot(), project.getArtifact(),
                project.getName(),project.getDescription(),
                project.getApplication(),
                project.getPackageName(),
                project.getDomain(),
                project.getModule(),beanPkg+"."+moduleClz,
                project.getAuthority(),
                project.getPersistence(),

                VersionGetter.INSTANCE.getVersion(), Helper.now());

        ApiHugCollector apiHugCollector=new ApiHugCollector(projectView,
                context.apiHugCollector().getRunTimeComponents(),
                context.apiHugCollector().getRunTimeServices()

        );


        poetWriter._safeWrite(Paths.get(appResourceDir,"apihug.json").toAbsolutePath(), ()->{
            try {
                return poetWriter.mapper.writerWithDefaultPrettyPrinter().writeValueAsString(apiHugCollector);
            } catch (Exception e) {throw new WireException(e);}

        });


        List<String> idxSegments=new ArrayList<>();

        // The first row is a header describing the six columns each following row fills.
        idxSegments.add("type(Service|Message|Enum|Error|Authority|Table),class(Full qualified class name),name(Proto symbol name),description(Symbol description),proto(Proto file path and line number format: path/to/file.proto#L10),details(Pipe-separated list of methods/fields/enum-items/columns format: ItemName or ItemName#L10)");

        Map<String,Component> componentMap=context.apiHugCollector().getRunTimeComponents();


        if(null != componentMap && !componentMap.isEmpty()) {
            for (Component component : componentMap.values()) {
              boolean isEnum=  component.isEnum();
              // Non-enum components are typed Component; enums are Error if they are the error
              // class, else Authority if they are the authority class, else Enum.
              String type=isEnum?(component.isEnumErrorClz()?"Error":(component.isEnumAuthorityClz()?"Authority":"Enum")):"Component";
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(quoteString(type)).append(",");
                stringBuffer.append(quoteString(component.getClzName())).append(",");
                stringBuffer.append(quoteString(component.getName())).append(",");

                stringBuffer.append(quoteString(component.getDescription())).append(",");


                stringBuffer.append(quoteString(component.getProtoFrom()+"#L"+component.getProtoLine())).append(",");

                if(isEnum){
                    // Details are pipe-joined: meta titles for enums, item names for other
                    // components.
                    stringBuffer.append(quoteString(  component.getMetas().stream().map(it->it.getTitle()).collect(Collectors.joining("|"))));
                }else {
                    stringBuffer.append(quoteString( component.getItems().stream().map(it->it.getName()).collect(Collectors.joining("|") )));
                }

                idxSegments.add(stringBuffer.toString());

            }
        }

        Map<String, Service> serviceMap = context.apiHugCollector().getRunTimeServices();

        if(null != serviceMap && !serviceMap.isEmpty()) {
            for (Service service : serviceMap.values()) {
                // Service rows use the same six columns with the type fixed to Service and method
                // item names as details.
                String svc= quoteString( "Service" )+ ","
                        +quoteString(service.getClzName())+","
                        +quoteString( service.getName() )+ ","
                        +quoteString( service.getDescription() )+ ","
                        +quoteString(service.getProtoFrom()+"#L"+service.getProtoLine())+","
                        + quoteString( service.getItems().stream().map(it -> it.getName()).collect(Collectors.joining("|")) );
                idxSegments.add(svc);
            }
        }

        // 添加表信息到索引文件
        List<Table> tables = context.artifactCollector().getTables();
        // Tables are sorted by class name again, matching the order used in entities.json.
        TreeMap<String, Table> sortedTables = new TreeMap<>();
        for (Table table : tables) {
            sortedTables.put(table.getClz(), table);
        }
        
        // 使用排序后的表信息
        for (Table table : sortedTables.values()) {
            // Table details are the field names of the table's columns, pipe-joined in the columns
            // map's order.
            String tableBuffer = quoteString( "Table" )+ ","
                    +quoteString(table.getClz())+","
                    +quoteString( table.getName() )+ ","
                    +quoteString( table.getDescription() )+ ","
                    +quoteString(table.getProtoFrom()+"#L"+table.getProtoLine())+","
                    + quoteString( table.getColumns().values().stream().map(it -> it.getFieldName()).collect(Collectors.joining("|")) );
            idxSegments.add(tableBuffer);
        }

        // Rows are joined with "\n" and no trailing newline, so the file's line count equals the
        // row count.
        poetWriter._safeWrite(Paths.get(project.getBuilder().getDir(),"src","main","resources","apihug.idx.csv").toAbsolutePath(),()-> String.join("\n",idxSegments) );

    }



    /**
     * Quotes one CSV field. Null becomes an empty quoted field, embedded quotes are doubled, and
     * line breaks are flattened: a"b + newline + c becomes "a""b c". This way every row stays on
     * one line.
     */
    String quoteString(final String str){
        if(str==null){
            return "\"\"";
        }
        String escaped = str.replace("\"", "\"\"").replace("\n", " ").replace("\r", "");
        return "\"" + escaped + "\"";
    }

/**
 * Root object serialized into apihug.json: the project view plus the runtime component and service
 * maps.
 */
public record ApiHugCollector(ProjectView project,Map<String,Component> components,Map<String,Service> services){

}

    /**
     * Flat snapshot of project identity, module class, authority and persistence settings, the
     * generator version from VersionGetter, and the build timestamp.
     */
    public record ProjectView(String apiRoot, Artifact artifact, String name, String description, String application,String packageName, String domain,
                              String module,String moduleClz,
                              ProjectAuthority authority,
                              ProjectPersistence persistence,

                              String apihugVersion, String buildTimestamp) {
    }
}
