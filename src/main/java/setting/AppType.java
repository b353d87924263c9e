package setting;

/**
 * Which content the build serves. FOLDER_NAME is the app's folder on the storage root (the
 * library DB lives there); it matches the string resources folder_comic_name and
 * folder_novel_name.
 */
public enum AppType {
	COMIC("Toon365"),
	NOVEL("Novel365");

	public final String FOLDER_NAME;

	AppType(String folderName) {
		this.FOLDER_NAME = folderName;
	}
}
