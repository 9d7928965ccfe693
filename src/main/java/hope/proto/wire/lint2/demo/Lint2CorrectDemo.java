/*
 * Exercises the rule engine end to end from main: it builds one rule set with two rules, loads it,
 * validates hand-built component and service maps, then prints each violation and summary counts.
 * The test data pairs a passing case and a failing case for each rule: a component description
 * shorter than the 10-character minimum and a service name that does not fit the naming pattern.
 * The statistics step rebuilds fresh test maps and validates a second time through
 * validateAndCheck with a limit of 10, so the engine runs twice over equivalent data.
 */
package hope.proto.wire.lint2.demo;

import hope.common.service.api.Component;
import hope.common.service.api.Service;
import hope.proto.wire.lint2.core.Condition;
import hope.proto.wire.lint2.core.Rule;
import hope.proto.wire.lint2.core.RuleEngine;
import hope.proto.wire.lint2.core.RuleSet;
import hope.proto.wire.lint2.core.Severity;
import hope.proto.wire.lint2.core.ValidationResult;
import hope.proto.wire.lint2.core.Violation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lint2引擎正确演示类
 * 验证Lint2规则引擎能够正常工作
 */
public class Lint2CorrectDemo {
    
    public static void main(String[] args) {
        System.out.println("=== Acme Lint2 引擎正确演示 ===\n");
        
        // 1. 创建规则引擎
        RuleEngine engine = new RuleEngine();
        
        // 2. 创建测试规则集
        RuleSet ruleSet = createSampleRuleSet();
        // If the rule set fails isValid it is silently dropped, validate then returns an empty
        // list, and the demo would report that all checks passed.
        engine.loadRuleSet(ruleSet);
        
        // 3. 创建测试组件和服务
        Map<String, Component> components = createTestComponents();
        Map<String, Service> services = createTestServices();
        
        // 4. 执行验证
        List<Violation> violations = engine.validate(components, services);
        
        // 5. 显示结果
        displayResults(violations);
        
        // 6. 显示统计信息
        displayStatistics(engine, violations);
    }
    
    /**
     * 创建示例规则集
     */
    private static RuleSet createSampleRuleSet() {
        RuleSet ruleSet = new RuleSet("api-validation-rules", "API验证规则集");
        
        // 服务命名规则
        Rule serviceNameRule = new Rule("service-naming", "服务名称必须使用帕斯卡命名法");
        serviceNameRule.setSeverity(Severity.ERROR);
        // The given path selects each entry of the services map that the engine puts under the
        // "services" key, and the condition then checks that entry's name field.
        serviceNameRule.setGiven("$.services[*]");
        Condition serviceNameCondition = new Condition("name", "pattern");
        // The pattern needs an uppercase first letter, only letters and digits, and the suffix
        // Service: "UserService" fits, while "user_service" fails on its lowercase start and its
        // underscore.
        serviceNameCondition.addFunctionOption("match", "^[A-Z][a-zA-Z0-9]*Service$");
        serviceNameRule.setWhen(serviceNameCondition);
        ruleSet.addRule(serviceNameRule);
        
        // 组件描述长度规则
        Rule componentDescRule = new Rule("component-description", "组件描述至少需要10个字符");
        componentDescRule.setSeverity(Severity.WARNING);
        componentDescRule.setGiven("$.components[*]");
        Condition descCondition = new Condition("description", "length");
        // The minimum is passed as an Integer; "订单" has 2 characters, so the Order component falls
        // short, while the User description is well over 10.
        descCondition.addFunctionOption("min", 10);
        componentDescRule.setWhen(descCondition);
        ruleSet.addRule(componentDescRule);
        
        return ruleSet;
    }
    
    /**
     * 创建测试组件
     */
    private static Map<String, Component> createTestComponents() {
        Map<String, Component> components = new HashMap<>();
        
        // 组件1：正常的组件
        Component component1 = new Component();
        component1.setClzName("User");
        component1.setName("User");
        component1.setDescription("用户信息实体，包含用户的基本资料和账户信息");
        components.put("User", component1);
        
        // 组件2：描述太短的组件
        Component component2 = new Component();
        component2.setClzName("Order");
        component2.setName("Order");
        component2.setDescription("订单");
        components.put("Order", component2);
        
        return components;
    }
    
    /**
     * 创建测试服务
     */
    private static Map<String, Service> createTestServices() {
        Map<String, Service> services = new HashMap<>();
        
        // 服务1：正常的服务
        Service service1 = new Service();
        service1.setClzName("UserService");
        service1.setName("UserService");
        service1.setDescription("用户管理服务，提供用户增删改查等核心功能");
        services.put("UserService", service1);
        
        // 服务2：命名有问题的服务
        Service service2 = new Service();
        service2.setClzName("user_service");
        service2.setName("user_service");
        service2.setDescription("用户相关操作服务");
        services.put("user_service", service2);
        
        return services;
    }
    
    /**
     * 显示验证结果
     */
    private static void displayResults(List<Violation> violations) {
        System.out.println("验证结果:");
        System.out.println("=========");
        
        // Returns before the per-violation listing, but main still goes on to print the
        // statistics.
        if (violations.isEmpty()) {
            System.out.println("✓ 所有验证通过！");
            return;
        }
        
        System.out.printf("发现 %d 个违规:\n\n", violations.size());
        
        for (int i = 0; i < violations.size(); i++) {
            Violation violation = violations.get(i);
            
            // Numbering is shown from 1 by printing i + 1 while the list is read from index 0.
            System.out.printf("%d. [%s] %s\n", i + 1, violation.getSeverity(), violation.getDescription());
            System.out.printf("   规则: %s\n", violation.getRuleId());
            System.out.printf("   路径: %s\n", violation.getPath());
            System.out.printf("   消息: %s\n", violation.getMessage());
            System.out.println();
        }
    }
    
    /**
     * 显示统计信息
     */
    private static void displayStatistics(RuleEngine engine, List<Violation> violations) {
        System.out.println("统计信息:");
        System.out.println("=========");
        
        System.out.printf("总规则数: %d\n", engine.getTotalRuleCount());
        System.out.printf("发现违规: %d\n", violations.size());
        
        // 按严重程度分组
        Map<Severity, Long> counts = engine.getViolationCountsBySeverity(violations);
        
        // The counts map holds only the severities found, so getOrDefault turns a missing ERROR or
        // WARNING into 0.
        System.out.printf("错误级别: %d\n", counts.getOrDefault(Severity.ERROR, 0L));
        System.out.printf("警告级别: %d\n", counts.getOrDefault(Severity.WARNING, 0L));
        
        // 验证通过状态
        ValidationResult result = engine.validateAndCheck(createTestComponents(), createTestServices(), 10);
        System.out.printf("整体结果: %s\n", result.isValid() ? "通过" : "不通过");
        // The message is checked for null before printing it.
        if (result.getMessage() != null) {
            System.out.printf("详细信息: %s\n", result.getMessage());
        }
    }
}
