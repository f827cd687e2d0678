package net.brivabex.fakecalllib.youtube;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

/**
 * Marks each YouTube Data API request as coming from this Android package and its signing
 * certificate, as the API expects of a key restricted to Android apps.
 */
class RequestInitializer implements HttpRequestInitializer {

    final YouTubeSearchClient client;

    RequestInitializer(YouTubeSearchClient client) {
        this.client = client;
    }

    @Override
    public void initialize(HttpRequest request) {
        String packageName = client.context.getPackageName();
        request.getHeaders().set("X-Android-Package", packageName);
        request.getHeaders().set("X-Android-Cert", client.getCertificateHash(packageName));
    }
}
