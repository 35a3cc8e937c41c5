/**
 * The list of picture sizes, for resizing an image or setting the upload option.
 */
final class SizeOptions {

    ListCanvas options;

    SizeOptions(String title, String code) {
        options = new ListCanvas(title, code);
    }

    final void addSizeOptions() {
        String[] sizes = {"160x120", "320x240", "640x480", "800x600", "1024x768"};
        for (int i = 0; i < sizes.length; i++) {
            options.addItem(sizes[i], i);
        }
    }
}
