/*
 * Wraps an address in a ProxyUrl, prefixing it with the configured proxy when one is set; callers
 * read the final address from the proxyUrl field.
 */
package com.github.evranor.githubproxyhelpers;

/**
 * Routes GitHub addresses through a proxy whose prefix comes from the system property
 * "github.proxy" (for example "http://127.0.0.1:8080/"); without it the address is used as is.
 */
public class GithubProxyHelpers {

    public static ProxyUrl getProxyUrl(String url) {
        String proxy = System.getProperty("github.proxy", "");
        // The prefix is joined with no separator added, and an empty property counts as unset.
        return new ProxyUrl(proxy.isEmpty() ? url : proxy + url);
    }

    public static class ProxyUrl {
        public final String proxyUrl;

        ProxyUrl(String proxyUrl) {
            this.proxyUrl = proxyUrl;
        }
    }
}
