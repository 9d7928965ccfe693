// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.service.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Service {
    private String name;
    private String description;
    private String clzName;
    private String protoFrom;
    private String protoEntity;
    private int protoLine;
    private int protoColumn;
    private List<ServiceMethod> items = new ArrayList<>();

    public Service() {
    }

    public Service addItem(ServiceMethod item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getClzName() {
        return clzName;
    }

    public void setClzName(String clzName) {
        this.clzName = clzName;
    }

    public String getProtoFrom() {
        return protoFrom;
    }

    public void setProtoFrom(String protoFrom) {
        this.protoFrom = protoFrom;
    }

    public String getProtoEntity() {
        return protoEntity;
    }

    public void setProtoEntity(String protoEntity) {
        this.protoEntity = protoEntity;
    }

    public int getProtoLine() {
        return protoLine;
    }

    public void setProtoLine(int protoLine) {
        this.protoLine = protoLine;
    }

    public int getProtoColumn() {
        return protoColumn;
    }

    public void setProtoColumn(int protoColumn) {
        this.protoColumn = protoColumn;
    }

    public List<ServiceMethod> getItems() {
        return items;
    }

    public void setItems(List<ServiceMethod> items) {
        this.items = items;
    }
}
