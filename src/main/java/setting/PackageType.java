package setting;

/**
 * MAIN is the main app; a SUB build leaves push messages to the main app when it is installed.
 */
public enum PackageType {
	MAIN,
	SUB
}
