package hope.proto.wire.lint2.executor;

import hope.proto.wire.lint2.core.ValidationFunction;
import hope.proto.wire.lint2.functions.CasingFunction;
import hope.proto.wire.lint2.functions.EnumerationFunction;
import hope.proto.wire.lint2.functions.LengthFunction;
import hope.proto.wire.lint2.functions.PatternFunction;
import hope.proto.wire.lint2.functions.RequiredFunction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry for validation functions used by the rule executor.
 *
 * <p>This class manages the registration and lookup of validation functions.
 * It supports both built-in functions and custom plugin functions.</p>
 */
public class FunctionRegistry {

    private final Map<String, ValidationFunction> functions = new ConcurrentHashMap<>();
    private boolean initialized = false;

    /**
     * Initializes the registry with built-in functions.
     */
    public synchronized void initialize() {
        if (initialized) {
            return;
        }

        // Register built-in functions
        register(new LengthFunction());
        register(new PatternFunction());
        register(new RequiredFunction());
        register(new EnumerationFunction());
        register(new CasingFunction());

        initialized = true;
    }

    /**
     * Registers a validation function.
     * @param function Function to register
     */
    public void register(ValidationFunction function) {
        if (function != null && function.getName() != null) {
            functions.put(function.getName().toLowerCase(), function);
        }
    }

    /**
     * Registers a validation function with a custom name.
     * @param name Function name
     * @param function Function to register
     */
    public void register(String name, ValidationFunction function) {
        if (name != null && function != null) {
            functions.put(name.toLowerCase(), function);
        }
    }

    /**
     * Gets a validation function by name.
     * @param name Function name
     * @return Validation function or null if not found
     */
    public ValidationFunction getFunction(String name) {
        if (!initialized) {
            initialize();
        }

        return functions.get(name.toLowerCase());
    }

    /**
     * Checks if a function is registered.
     * @param name Function name
     * @return true if function is registered
     */
    public boolean hasFunction(String name) {
        if (!initialized) {
            initialize();
        }

        return functions.containsKey(name.toLowerCase());
    }

    /**
     * Gets all registered function names.
     * @return Set of function names
     */
    public Set<String> getAvailableFunctions() {
        if (!initialized) {
            initialize();
        }

        return new HashSet<>(functions.keySet());
    }

    /**
     * Gets all registered functions.
     * @return Collection of validation functions
     */
    public Collection<ValidationFunction> getAllFunctions() {
        if (!initialized) {
            initialize();
        }

        return new ArrayList<>(functions.values());
    }

    /**
     * Unregisters a function.
     * @param name Function name to remove
     */
    public void removeFunction(String name) {
        functions.remove(name.toLowerCase());
    }

    /**
     * Clears all registered functions.
     */
    public void clear() {
        functions.clear();
        initialized = false;
    }

    /**
     * Gets the number of registered functions.
     * @return Function count
     */
    public int size() {
        return functions.size();
    }

    /**
     * Checks if the registry is initialized.
     * @return true if initialized
     */
    public boolean isInitialized() {
        return initialized;
    }
}
