package unnamed;

/** Play Integrity's verdict opt-out of a token request: DEFAULT opts out of no verdict. */
public enum VerdictOptOut {
    DEFAULT
}
