// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.service.api;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import hope.common.proto.constant.Meta;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Component {
    private String name;
    private String description;
    private String clzName;
    private String type;
    private Boolean deprecated;
    private String protoFrom;
    private int protoLine;
    private int protoColumn;
    private boolean enumClz;
    private boolean enumErrorClz;
    private boolean enumAuthorityClz;
    private List<ComponentItem> items = new ArrayList<>();
    private List<Meta> metas = new ArrayList<>();

    public Component() {
    }

    public Component addItem(ComponentItem item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
        return this;
    }

    @JsonIgnore
    public boolean isEnum() {
        return enumClz || enumErrorClz || enumAuthorityClz;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getDeprecated() {
        return deprecated;
    }

    public void setDeprecated(Boolean deprecated) {
        this.deprecated = deprecated;
    }

    public String getProtoFrom() {
        return protoFrom;
    }

    public void setProtoFrom(String protoFrom) {
        this.protoFrom = protoFrom;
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

    public boolean isEnumClz() {
        return enumClz;
    }

    public void setEnumClz(boolean enumClz) {
        this.enumClz = enumClz;
    }

    public boolean isEnumErrorClz() {
        return enumErrorClz;
    }

    public void setEnumErrorClz(boolean enumErrorClz) {
        this.enumErrorClz = enumErrorClz;
    }

    public boolean isEnumAuthorityClz() {
        return enumAuthorityClz;
    }

    public void setEnumAuthorityClz(boolean enumAuthorityClz) {
        this.enumAuthorityClz = enumAuthorityClz;
    }

    public List<ComponentItem> getItems() {
        return items;
    }

    public void setItems(List<ComponentItem> items) {
        this.items = items;
    }

    public List<Meta> getMetas() {
        return metas;
    }

    public void setMetas(List<Meta> metas) {
        this.metas = metas;
    }
}
