package net.brivabex.fakecalllib.youtube;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;

import app.log.Logger;

import com.google.common.io.BaseEncoding;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Runs a YouTube Data API video search. Every failure is logged and yields null.
 */
public class YouTubeSearchClient {

    Context context;

    public YouTubeSearchClient(Context context, String apiKey) {
        this.context = context;
        this.apiKey = apiKey;
    }

    /**
     * Returns the base16 text of the SHA-1 digest of the first signing certificate of the
     * package. Returns null if the package is missing, has no signatures, or SHA-1 is
     * unavailable.
     */
    final String getCertificateHash(String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                sha1.update(signature.toByteArray());
                return BaseEncoding.base16().encode(sha1.digest());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Static and rebuilt on every search call, so the last search call's instance is the one held.
     */
    private static YouTube youtube;
    /**
     * Static: each constructor call replaces the key for all instances.
     */
    private static String apiKey;

    /**
     * Searches YouTube for videos matching the query term.
     *
     * @param queryTerm the search text
     * @return the search response, or null on error
     */
    public SearchListResponse search(String queryTerm) {

        try {
            // This object is used to make YouTube Data API requests.
            youtube = new YouTube.Builder(new NetHttpTransport(), new JacksonFactory(), new RequestInitializer(this))
                    .setRootUrl(System.getProperty("youtube.rootUrl", YouTube.DEFAULT_ROOT_URL)).setApplicationName(context.getPackageName()).build();

            // Define the API request for retrieving search results.
            YouTube.Search.List search = youtube.search().list("id,snippet");

            // Set the developer key for non-authenticated requests.
            search.setKey(apiKey);
            search.setQ(queryTerm);

            // Restrict the search results to only include videos.
            search.setType("video");

            // Only retrieve the fields that the application uses.
            search.setFields("items(id/kind,id/videoId,snippet/title,snippet/thumbnails/default/url)");
            // At most 25 results per request.
            search.setMaxResults(25L);

            // Call the API.
            return search.execute();

        } catch (GoogleJsonResponseException e) {
            // Service errors, IO errors and any other Throwable, Errors included, all end in a
            // null return, so callers must check for null.
            // An error answer without JSON details has only its HTTP status.
            Logger.error("SEARCH", "There was a service error: " + (e.getDetails() == null ? e.getStatusCode() + " : " + e.getStatusMessage()
                    : e.getDetails().getCode() + " : "+ e.getDetails().getMessage()), e);
        }
        catch (IOException e) {
            Logger.error("SEARCH", "There was an IO error: " + e.getCause() + " : " + e.getMessage(), e);
        }
        catch (Throwable t) {
            Logger.error("SEARCH", "error", t);
        }
        return null;
    }
}
