// Stand-in for the maker's SDK (not served by any registry): only the members this project calls.
package hope.common.meta.constant.dictionary;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import hope.common.meta.constant.AbstractConstant;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Dictionary extends AbstractConstant {
    private List<Item> items = new ArrayList<>();

    public Dictionary() {
    }

    public Dictionary addItem(Item item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
        return this;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
