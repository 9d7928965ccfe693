/*
 * Holds optional lint limits grouped into four sections: Message, Entity, Service and Eum. Each
 * section is a nested bean of nullable limits. Every limit is boxed, so null means "not
 * configured". Each section's hasSet reports whether any of its own limits was given. The outer
 * hasSet does the same over the benchmark and the four section references. A caller fills the
 * beans through setters and can then use hasSet to tell whether a block was supplied at all before
 * reading the getters.
 */
package hope.proto.wire.lint;

public class LintRules {

    /**
     * Nullable, and null leaves it out of the outer hasSet; in this class it is only written
     * through setViolationBenchmark.
     */
    Integer violationBenchmark;
    Message message;
    Entity entity;
    Service service;
    Eum eum;

    /**
     * Tests presence only, not content. A section object whose own limits are all null still makes
     * this true, so a caller that needs to know whether any limit exists must also ask the
     * section's hasSet. Example: after setMessage(new Message()) with nothing else set, this
     * returns true while getMessage().hasSet() returns false.
     */
    public boolean hasSet() {
        return violationBenchmark != null || message != null || entity != null || service != null || eum != null;
    }

    public void setViolationBenchmark(Integer violationBenchmark) {
        this.violationBenchmark = violationBenchmark;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public Service getService() {
        return service;
    }

    public void setService(Service service) {
        this.service = service;
    }

    public Eum getEum() {
        return eum;
    }

    public void setEum(Eum eum) {
        this.eum = eum;
    }

    /**
     * Limits for messages and their fields; all four are boxed Integers whose null means unset.
     */
    public static class Message {
        private Integer nameLength;
        private Integer descriptionLength;
        private Integer fieldNameLength;
        private Integer fieldDescriptionLength;

        /**
         * True when at least one of the four limits is non-null; a limit of 0 still counts as set
         * because only null is tested.
         */
        public boolean hasSet() {
            return nameLength != null || descriptionLength != null || fieldNameLength != null || fieldDescriptionLength != null;
        }

        public Integer getNameLength() {
            return nameLength;
        }

        public void setNameLength(Integer nameLength) {
            this.nameLength = nameLength;
        }

        public Integer getDescriptionLength() {
            return descriptionLength;
        }

        public void setDescriptionLength(Integer descriptionLength) {
            this.descriptionLength = descriptionLength;
        }

        public Integer getFieldNameLength() {
            return fieldNameLength;
        }

        public void setFieldNameLength(Integer fieldNameLength) {
            this.fieldNameLength = fieldNameLength;
        }

        public Integer getFieldDescriptionLength() {
            return fieldDescriptionLength;
        }

        public void setFieldDescriptionLength(Integer fieldDescriptionLength) {
            this.fieldDescriptionLength = fieldDescriptionLength;
        }
    }

    /**
     * Limits for services and their APIs, held as seven nullable Integers.
     */
    public static class Service {
        private Integer nameLength;
        private Integer descriptionLength;
        private Integer apiNameLength;
        private Integer apiDescriptionLength;
        private Integer apiQuestionsSize;
        private Integer apiQuestionLength;
        private Integer maxParametersSize;

        /**
         * Any one non-null limit among the seven makes this true, and a value of 0 counts as set.
         */
        public boolean hasSet() {
            return nameLength != null || descriptionLength != null || apiNameLength != null || apiDescriptionLength != null
                    || apiQuestionsSize != null || apiQuestionLength != null || maxParametersSize != null;
        }

        public Integer getNameLength() {
            return nameLength;
        }

        public void setNameLength(Integer nameLength) {
            this.nameLength = nameLength;
        }

        public Integer getDescriptionLength() {
            return descriptionLength;
        }

        public void setDescriptionLength(Integer descriptionLength) {
            this.descriptionLength = descriptionLength;
        }

        public Integer getApiNameLength() {
            return apiNameLength;
        }

        public void setApiNameLength(Integer apiNameLength) {
            this.apiNameLength = apiNameLength;
        }

        public Integer getApiDescriptionLength() {
            return apiDescriptionLength;
        }

        public void setApiDescriptionLength(Integer apiDescriptionLength) {
            this.apiDescriptionLength = apiDescriptionLength;
        }

        public Integer getApiQuestionsSize() {
            return apiQuestionsSize;
        }

        public void setApiQuestionsSize(Integer apiQuestionsSize) {
            this.apiQuestionsSize = apiQuestionsSize;
        }

        public Integer getApiQuestionLength() {
            return apiQuestionLength;
        }

        public void setApiQuestionLength(Integer apiQuestionLength) {
            this.apiQuestionLength = apiQuestionLength;
        }

        public Integer getMaxParametersSize() {
            return maxParametersSize;
        }

        public void setMaxParametersSize(Integer maxParametersSize) {
            this.maxParametersSize = maxParametersSize;
        }
    }

    /**
     * Mixes four nullable Integer limits with two nullable Boolean flags, and the two kinds are
     * judged differently by hasSet.
     */
    public static class Entity {
        private Integer nameLength;
        private Integer descriptionLength;
        private Integer columnNameLength;
        private Integer columnDescriptionLength;
        /**
         * For hasSet, null and FALSE behave alike, but the getter still returns the raw value, so
         * readers can tell an explicit false from an absent flag.
         */
        private Boolean tableNameExplicit;
        private Boolean columnNameExplicit;

        /**
         * The Integers count when non-null, but the flags count only when TRUE. With
         * setTableNameExplicit(false) and everything else null, this still returns false, so an
         * explicit false is treated like leaving the flag out.
         */
        public boolean hasSet() {
            return nameLength != null || descriptionLength != null || columnNameLength != null || columnDescriptionLength != null
                    || Boolean.TRUE.equals(tableNameExplicit) || Boolean.TRUE.equals(columnNameExplicit);
        }

        public Integer getNameLength() {
            return nameLength;
        }

        public void setNameLength(Integer nameLength) {
            this.nameLength = nameLength;
        }

        public Integer getDescriptionLength() {
            return descriptionLength;
        }

        public void setDescriptionLength(Integer descriptionLength) {
            this.descriptionLength = descriptionLength;
        }

        public Integer getColumnNameLength() {
            return columnNameLength;
        }

        public void setColumnNameLength(Integer columnNameLength) {
            this.columnNameLength = columnNameLength;
        }

        public Integer getColumnDescriptionLength() {
            return columnDescriptionLength;
        }

        public void setColumnDescriptionLength(Integer columnDescriptionLength) {
            this.columnDescriptionLength = columnDescriptionLength;
        }

        public Boolean getTableNameExplicit() {
            return tableNameExplicit;
        }

        public void setTableNameExplicit(Boolean tableNameExplicit) {
            this.tableNameExplicit = tableNameExplicit;
        }

        public Boolean getColumnNameExplicit() {
            return columnNameExplicit;
        }

        public void setColumnNameExplicit(Boolean columnNameExplicit) {
            this.columnNameExplicit = columnNameExplicit;
        }
    }

    /**
     * Eum section with four nullable Integer limits.
     */
    public static class Eum {
        private Integer nameLength;
        private Integer descriptionLength;
        private Integer itemLength;
        private Integer itemDescriptionLength;

        /**
         * Uses the same null-only test as the other sections, so zero or negative limits still
         * count as set.
         */
        public boolean hasSet() {
            return nameLength != null || descriptionLength != null || itemLength != null || itemDescriptionLength != null;
        }

        public Integer getNameLength() {
            return nameLength;
        }

        public void setNameLength(Integer nameLength) {
            this.nameLength = nameLength;
        }

        public Integer getDescriptionLength() {
            return descriptionLength;
        }

        public void setDescriptionLength(Integer descriptionLength) {
            this.descriptionLength = descriptionLength;
        }

        public Integer getItemLength() {
            return itemLength;
        }

        public void setItemLength(Integer itemLength) {
            this.itemLength = itemLength;
        }

        public Integer getItemDescriptionLength() {
            return itemDescriptionLength;
        }

        public void setItemDescriptionLength(Integer itemDescriptionLength) {
            this.itemDescriptionLength = itemDescriptionLength;
        }
    }
}
