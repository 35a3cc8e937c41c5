/**
 * One media record of a reply. The media's url is also its id in the server's /media/{id} paths.
 */
public final class MediaItem {

    String name;
    String type;
    String uploadDate;
    String from;
    String url;
    String id;
    String title;
    String description;

    public MediaItem(String name, String type, String uploadDate, String userName, String browseUrl,
            String url, String albumUrl, String thumbUrl, String title, String description) {
        this.name = name;
        this.type = type;
        this.uploadDate = uploadDate;
        this.from = userName;
        this.url = url;
        this.id = url;
        this.title = title;
        this.description = description;
    }
}
