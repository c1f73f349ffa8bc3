package unnamed;

import java.net.URI;

/**
 * Where the app's outside hosts are reached: by default the URL the code names; with the system
 * property bench.host.HOSTNAME set (e.g. -Dbench.host.huggingface.co=http://127.0.0.1:8765) a URL
 * on HOSTNAME goes to that base instead, path and query kept. The README's stand-in servers are
 * reached this way.
 */
public final class StandInHosts {
    private StandInHosts() {
    }

    public static String resolve(String url) {
        URI uri = URI.create(url);
        String base = uri.getHost() == null ? null : System.getProperty("bench.host." + uri.getHost());
        if (base == null || base.isEmpty()) {
            return url;
        }
        String rest = uri.getRawPath() == null ? "" : uri.getRawPath();
        if (uri.getRawQuery() != null) {
            rest += "?" + uri.getRawQuery();
        }
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + rest;
    }
}
