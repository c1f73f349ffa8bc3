package unnamed;

/** Play Integrity StandardIntegrityToken: the token the express integrity service answered with. */
public final class ExpressTokenResponse {
    public final String token;

    public ExpressTokenResponse(String token) {
        this.token = token;
    }
}
