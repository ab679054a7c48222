package tools;

/**
 * The tools EditImageActivity offers in its tool strip.
 */
public enum ToolType {
    SHAPE,
    TEXT,
    ERASER,
    ROTATE_LEFT,
    ROTATE_RIGHT
}
