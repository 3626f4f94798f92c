// Stand-in for Flywheel's VisualizationContext (Create's renderer): only what the mod, the start and the stand-ins call.
package dev.engine_room.flywheel.api.visualization;

public interface VisualizationContext {
}
