/*
 * Single-instance enum holding a record that pairs one module with its service candidates.
 */
package hope.proto.stub.poet;

import hope.common.service.ApiContext;

import java.util.Set;

public enum Processor {

  INSTANCE;

  public record ModuleWithServiceCandidate(hope.common.service.Module module, Set<ApiContext.ServiceCandidate> candidates) {
  }
}
