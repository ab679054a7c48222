package decode;

/** What one pass in one mode gave: the segment, if it finished one, and whether it did. */
final class SegmentResult {

    private final DecodedSegment segment;
    private final boolean finished;

    SegmentResult(boolean finished) {
        this(null, finished);
    }

    SegmentResult(DecodedSegment segment, boolean finished) {
        this.segment = segment;
        this.finished = finished;
    }

    DecodedSegment getSegment() {
        return segment;
    }

    boolean isFinished() {
        return finished;
    }
}
