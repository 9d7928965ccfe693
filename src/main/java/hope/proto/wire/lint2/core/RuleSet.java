/*
 * Holds a named, mutable collection of Rule objects keyed by id, together with the names of rule
 * sets it extends, free-form metadata and a version. Rules are added, looked up and removed by id,
 * and the validity queries filter them through Rule.isValid. The setters replace null with an
 * empty collection, so the three collection fields are never null. The getters return the internal
 * collections themselves, so changes made through them change this rule set.
 */
package hope.proto.wire.lint2.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 规则集定义
 * 支持命名、描述和规则集间的引用
 */
public class RuleSet {
    
    private String name;
    private String description;
    /**
     * Keyed by id; adding a rule under an id already present replaces the earlier rule.
     */
    private Map<String, Rule> rules;
    /**
     * Only names are stored and nothing here resolves them; the list keeps insertion order and
     * accepts duplicates.
     */
    private List<String> extendsRuleSets;
    private Map<String, Object> metadata;
    private String version;
    
    public RuleSet() {
        this.rules = new HashMap<>();
        this.extendsRuleSets = new ArrayList<>();
        this.metadata = new HashMap<>();
    }
    
    public RuleSet(String name) {
        this();
        this.name = name;
    }
    
    public RuleSet(String name, String description) {
        this(name);
        this.description = description;
    }
    
    // 基本属性的getter和setter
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
    
    public Map<String, Rule> getRules() {
        return rules;
    }
    
    public void setRules(Map<String, Rule> rules) {
        // The given map is stored as the field itself, so later changes by the caller show up
        // here.
        this.rules = rules != null ? rules : new HashMap<>();
    }
    
    public List<String> getExtendsRuleSets() {
        return extendsRuleSets;
    }
    
    public void setExtendsRuleSets(List<String> extendsRuleSets) {
        this.extendsRuleSets = extendsRuleSets != null ? extendsRuleSets : new ArrayList<>();
    }
    
    public Map<String, Object> getMetadata() {
        return metadata;
    }
    
    public void setMetadata(Map<String, Object> metadata) {
        this.metadata = metadata != null ? metadata : new HashMap<>();
    }
    
    public String getVersion() {
        return version;
    }
    
    public void setVersion(String version) {
        this.version = version;
    }
    
    // 规则管理方法
    public void addRule(Rule rule) {
        // A rule whose id is null is ignored without any error.
        if (rule != null && rule.getId() != null) {
            rules.put(rule.getId(), rule);
        }
    }
    
    /**
     * The id given here may differ from rule.getId(), so getRule(rule.getId()) can miss a rule
     * added this way.
     */
    public void addRule(String id, Rule rule) {
        if (id != null && rule != null) {
            rules.put(id, rule);
        }
    }
    
    public Rule getRule(String id) {
        return rules.get(id);
    }
    
    public void removeRule(String id) {
        rules.remove(id);
    }
    
    public void addExtendsRuleSet(String ruleSetName) {
        // Blank names are rejected, but the name is stored untrimmed, so " base " keeps its
        // spaces.
        if (ruleSetName != null && !ruleSetName.trim().isEmpty()) {
            extendsRuleSets.add(ruleSetName);
        }
    }
    
    public void addMetadata(String key, Object value) {
        metadata.put(key, value);
    }
    
    /**
     * 获取所有有效规则
     * 
     * @return 有效规则集合
     */
    public Collection<Rule> getValidRules() {
        // The collector builds a new ArrayList, and ArrayList::addAll joins partial results only
        // in a parallel stream.
        return rules.values().stream()
                .filter(Rule::isValid)
                .collect(ArrayList::new, ArrayList::add, ArrayList::addAll);
    }
    
    /**
     * 验证规则集是否有效
     * 
     * @return 如果规则集有效返回true
     */
    public boolean isValid() {
        // Needs a non-blank name and at least one valid rule, so a set whose rules are all invalid
        // counts as invalid.
        return name != null && !name.trim().isEmpty() &&
               !rules.isEmpty() &&
               rules.values().stream().anyMatch(Rule::isValid);
    }
    
    /**
     * 获取规则数量
     * 
     * @return 规则总数
     */
    public int getRuleCount() {
        return rules.size();
    }
    
    /**
     * 获取有效规则数量
     * 
     * @return 有效规则数量
     */
    public int getValidRuleCount() {
        // The count is a long and is cast to int.
        return (int) rules.values().stream().filter(Rule::isValid).count();
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RuleSet ruleSet = (RuleSet) o;
        // All six fields take part, so adding a rule or metadata changes equality and the hash
        // code of a set already stored in a hash-based collection.
        return Objects.equals(name, ruleSet.name) &&
               Objects.equals(description, ruleSet.description) &&
               Objects.equals(rules, ruleSet.rules) &&
               Objects.equals(extendsRuleSets, ruleSet.extendsRuleSets) &&
               Objects.equals(metadata, ruleSet.metadata) &&
               Objects.equals(version, ruleSet.version);
    }
    
    @Override
    public int hashCode() {
        return Objects.hash(name, description, rules, extendsRuleSets, metadata, version);
    }
    
    @Override
    public String toString() {
        // Prints the rule count rather than the rules, and leaves out metadata and version.
        return String.format("RuleSet{name='%s', description='%s', rules=%d, extends=%s}",
                name, description, rules.size(), extendsRuleSets);
    }
}
