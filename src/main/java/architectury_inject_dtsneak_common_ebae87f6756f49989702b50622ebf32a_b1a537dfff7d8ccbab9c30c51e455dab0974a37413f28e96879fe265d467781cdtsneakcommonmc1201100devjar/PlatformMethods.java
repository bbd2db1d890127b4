/*
 * Reports the current platform target, fixed to the string "forge".
 */
package architectury_inject_dtsneak_common_ebae87f6756f49989702b50622ebf32a_b1a537dfff7d8ccbab9c30c51e455dab0974a37413f28e96879fe265d467781cdtsneakcommonmc1201100devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "forge";
    }
}
