package air.com.mauriciovillablanca.pocketZoo;

/**
 * Entry point that only prints the version string to standard output.
 */
public class GetVersionCode {
	 public static void main(String[] args) {
//Prints the version number
		 System.out.println("1.9.0");
	}
}
