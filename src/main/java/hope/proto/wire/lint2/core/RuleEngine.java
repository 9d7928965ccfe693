/*
 * Keeps an ordered list of rule sets that were non-null and reported isValid, and runs each one
 * through a single shared RuleExecutor against a map that holds the component and service maps.
 * Violations are concatenated in load order. loadRuleSet and loadRuleSets set the initialized
 * flag, and clearRuleSets empties the list and resets the flag, so validate returns nothing until
 * a rule set is loaded again. validateAndCheck compares the violation count from validate with a
 * limit, and the remaining helpers summarize the loaded rules or a violation list.
 */
package hope.proto.wire.lint2.core;

import hope.common.service.api.Component;
import hope.common.service.api.Service;
import hope.proto.wire.lint2.executor.RuleExecutor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lint2规则引擎
 * 负责管理RuleSet集合并协调规则执行
 */
public class RuleEngine {
    
    /**
     * One executor instance serves every rule set and every validate call, and getRuleExecutor
     * hands out this same instance.
     */
    private final RuleExecutor ruleExecutor;
    private final List<RuleSet> loadedRuleSets;
    /**
     * Only an accepted rule set sets this and only clearRuleSets resets it, so it is true exactly
     * while loadedRuleSets is non-empty.
     */
    private boolean initialized = false;
    
    public RuleEngine() {
        this.ruleExecutor = new RuleExecutor();
        this.loadedRuleSets = new ArrayList<>();
    }
    
    /**
     * 加载规则集
     * 
     * @param ruleSet 规则集
     */
    public void loadRuleSet(RuleSet ruleSet) {
        // Null or invalid rule sets are dropped without notice, and duplicates are not checked, so
        // loading the same set twice runs it twice and doubles its violations.
        if (ruleSet != null && ruleSet.isValid()) {
            loadedRuleSets.add(ruleSet);
            initialized = true;
        }
    }
    
    /**
     * 加载多个规则集
     * 
     * @param ruleSets 规则集集合
     */
    public void loadRuleSets(Collection<RuleSet> ruleSets) {
        // A null collection is ignored, and each element is checked on its own, so one invalid
        // entry does not stop the rest from loading.
        if (ruleSets != null) {
            for (RuleSet ruleSet : ruleSets) {
                loadRuleSet(ruleSet);
            }
        }
    }
    
    /**
     * 执行验证
     * 这是Lint2引擎的核心方法
     * 
     * @param components 组件映射
     * @param services 服务映射
     * @return 所有验证违规
     */
    public List<Violation> validate(Map<String, Component> components, Map<String, Service> services) {
        List<Violation> allViolations = new ArrayList<>();
        
        // A fresh empty list comes back when nothing is loaded or when both maps are null; if only
        // one map is null, validation still runs.
        if (!initialized || (components == null && services == null)) {
            return allViolations;
        }
        
        // 准备验证数据
        Map<String, Object> validationData = new HashMap<>();
        // A null side becomes an empty map, so the executor always finds both keys with non-null
        // values; these keys are the roots the demo rules select, such as $.services[*].
        validationData.put("components", components != null ? components : new HashMap<>());
        validationData.put("services", services != null ? services : new HashMap<>());
        
        // 对每个规则集执行验证
        for (RuleSet ruleSet : loadedRuleSets) {
            allViolations.addAll(ruleExecutor.execute(ruleSet, validationData));
        }
        
        return allViolations;
    }
    
    /**
     * 执行验证并检查是否符合最大允许的违规数量
     * 
     * @param components 组件映射
     * @param services 服务映射
     * @param maxViolations 最大允许的违规数量
     * @return 验证结果
     */
    public ValidationResult validateAndCheck(Map<String, Component> components, Map<String, Service> services, int maxViolations) {
        List<Violation> violations = validate(components, services);
        
        // The check is strictly greater-than, so a count equal to the limit passes: 10 violations
        // with a maximum of 10 gives "Validation passed with 10 violations (max: 10)".
        if (violations.size() > maxViolations) {
            return ValidationResult.failure(String.format("Found %d violations, maximum allowed is %d", 
                    violations.size(), maxViolations));
        }
        
        return ValidationResult.success(String.format("Validation passed with %d violations (max: %d)", 
                violations.size(), maxViolations));
    }
    
    /**
     * 获取已加载的规则集
     * 
     * @return 规则集列表
     */
    public List<RuleSet> getLoadedRuleSets() {
        // A copy keeps callers from adding to the list without going through the validity check
        // and the initialized flag.
        return new ArrayList<>(loadedRuleSets);
    }
    
    /**
     * 获取规则执行器
     * 
     * @return 规则执行器
     */
    public RuleExecutor getRuleExecutor() {
        return ruleExecutor;
    }
    
    /**
     * 清空所有规则集
     */
    public void clearRuleSets() {
        loadedRuleSets.clear();
        initialized = false;
    }
    
    /**
     * 获取所有规则的数量
     * 
     * @return 规则总数
     */
    public int getTotalRuleCount() {
        // Adds up getValidRuleCount for each set rather than the raw number of rules, and gives 0
        // when nothing is loaded.
        return loadedRuleSets.stream()
                .mapToInt(RuleSet::getValidRuleCount)
                .sum();
    }
    
    /**
     * 检查引擎是否已初始化
     * 
     * @return 是否已初始化
     */
    public boolean isInitialized() {
        return initialized;
    }
    
    /**
     * 获取违规统计信息
     * 
     * @param violations 违规列表
     * @return 按严重程度分组的统计信息
     */
    public Map<Severity, Long> getViolationCountsBySeverity(List<Violation> violations) {
        // Only severities that actually occur get a key, so callers need getOrDefault for the
        // others.
        Map<Severity, Long> counts = new HashMap<>();
        
        for (Violation violation : violations) {
            counts.merge(violation.getSeverity(), 1L, Long::sum);
        }
        
        return counts;
    }
}
