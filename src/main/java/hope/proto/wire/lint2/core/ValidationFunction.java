package hope.proto.wire.lint2.core;

import java.util.Map;

/**
 * 验证函数接口
 */
@FunctionalInterface
public interface ValidationFunction {
    
    /**
     * 执行验证
     * 
     * @param targetValue 目标值
     * @param options 验证选项
     * @return 验证结果
     */
    ValidationResult validate(Object targetValue, Map<String, Object> options);
    
    /**
     * 获取函数名称
     * 
     * @return 函数名称
     */
    default String getName() {
        return this.getClass().getSimpleName().replace("Function", "").toLowerCase();
    }
    
    /**
     * 获取函数描述
     * 
     * @return 函数描述
     */
    default String getDescription() {
        return "Validation function: " + getName();
    }
    
    /**
     * 检查函数是否适用于给定的目标值类型
     * 
     * @param targetValue 目标值
     * @return 如果函数适用返回true，否则返回false
     */
    default boolean supports(Object targetValue) {
        return true;
    }
}
