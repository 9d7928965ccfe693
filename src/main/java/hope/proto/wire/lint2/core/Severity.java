/*
 * Severity levels for rule violations, with a lenient string parser that falls back to WARNING.
 */
package hope.proto.wire.lint2.core;

/**
 * 错误严重程度枚举
 * 定义验证规则违规的严重性级别
 */
public enum Severity {
    
    /**
     * 警告级别
     */
    WARNING,
    
    /**
     * 错误级别
     */
    ERROR,
    
    /**
     * 信息级别
     */
    INFO,
    
    /**
     * 提示级别
     */
    HINT;
    
    /**
     * 根据字符串获取严重程度
     * 
     * @param value 严重程度字符串
     * @return 对应的Severity枚举值，无法识别时返回WARNING
     */
    public static Severity fromString(String value) {
        // Null or blank input gives WARNING.
        if (value == null || value.trim().isEmpty()) {
            return WARNING;
        }
        try {
            // Only upper-casing is applied, so " error " with spaces fails valueOf and becomes
            // WARNING.
            return valueOf(value.toUpperCase());
        } catch (IllegalArgumentException e) {
            return WARNING;
        }
    }
}
