package beldetia.license;

/** Example caller: prints the result of the academic restriction check. */
public class CheckLicense {
    /**
     * Runs the check.
     * @param args  not used
     */
    public static void main(String[] args) {
        System.out.println(RestrictedLicenseChecker.checkAcademicRestriction());
    }
}
