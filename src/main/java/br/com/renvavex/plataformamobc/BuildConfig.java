package br.com.renvavex.plataformamobc;

/**
 * Build settings of the ufjf flavour (Gradle generates this class; the Maven build has none).
 * BASE_URL is the backend the app posts its getRequest.aspx calls to: the system property
 * mobc.baseUrl, by default the backend stand-in on this machine (tests point it at theirs).
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "br.com.renvavex.plataformamobc";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "ufjf";
    public static final String API = "ufjf";
    public static final String BRANDING = "ufjf";
    public static String BASE_URL = System.getProperty("mobc.baseUrl", "http://127.0.0.1:8089/");
}
