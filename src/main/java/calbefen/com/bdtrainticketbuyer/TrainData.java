/*
 * Holds a fixed timetable as a flat string array and turns it into Train objects. getTrains walks
 * the array four entries at a time (number, name, start, goal), parses the number and builds one
 * Train per group. Every call rebuilds both the array and the list, so no state is shared between
 * calls. The strings are passed through exactly as written, with no trimming or normalising of
 * spelling.
 */
package calbefen.com.bdtrainticketbuyer;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract, with only static members, so it cannot be instantiated directly and getTrains is
 * called on the class.
 */
public abstract class TrainData {

    /**
     * Returns a fresh ArrayList each time, so a caller may modify it without affecting later
     * calls.
     */
    public static List<Train> getTrains() {
        String[] trains = rawTrainRows();

        List<Train> trainList = new ArrayList<>();
        // The step of 4 assumes the array length is a multiple of 4; a trailing partial group
        // would make trains[i + 1] through trains[i + 3] throw ArrayIndexOutOfBoundsException. For
        // example, at i = 0 the entries "746", "Jamuna", "Tarakandi", "Dhaka" become Train(746,
        // "Jamuna", "Tarakandi", "Dhaka"), and the next Train starts at i = 4.
        for (int i = 0; i < trains.length; i += 4) {
            // Integer.valueOf parses the train number in decimal; a non-numeric entry throws
            // NumberFormatException, so no list is returned at all.
            trainList.add(new Train(Integer.valueOf(trains[i]), trains[i + 1], trains[i + 2], trains[i + 3]));
        }

        return trainList;
    }

    // Flat list of four entries per train: number, name, start, goal.
    private static String[] rawTrainRows() {
        // Some names carry a trailing space ("Jamuna " at 745 against "Jamuna" at 746), and some
        // stations are spelled in more than one way ("Chittgong" and "Chittagong", "Dewangonj" and
        // "Dewangonj B"). These count as distinct values for equals, DISTINCT and LIKE, so a route
        // or name written one way does not match the other.
        return new String[]{
                "746", "Jamuna", "Tarakandi", "Dhaka",
                "730", "Meghna", "Chandpur", "Chittgong",
                "732", "Barendra ", "Chilahati", "Rajshahi",
                "711", "Upakul ", "Noakhali", "Dhaka",
                "769", "Dhumketu", "Dhaka", "Rajshahi",
                "775", "Shirajgonj Ex", "Shirajgonj", "Dhaka",
                "768", "Dolanchapa", "Dinajpur", "Santahar",
                "726", "Sundarban ", "Dhaka", "Khulna",
                "733", "Titumir ", "Rajshahi", "Chilahati",
                "715", "Kapotaskh ", "Khulna", "Rajshahi",
                "744", "Bhramanputra", "Dewangonj", "Dhaka",
                "709", "Parabat ", "Dhaka", "Sylhet",
                "762", "Sagardari", "Rajshahi", "Khulna",
                "738", "Egaro Pro D", "Kishorganj", "Dhaka",
                "701", "Subarna ", "Chittagong", "Dhaka",
                "756", "Madhumati ", "Rajshahi", "Goalonda G.",
                "774", "Kaloni ", "Sylhet", "Dhaka",
                "788", "Shonar Bangla", "Dhaka", "Chittagong",
                "3108", "Moitree ", "Kolkata", "Dhaka Cantt",
                "727", "Rupsha U", "Khulna", "Saidpur",
                "737", "Egaro Pro U", "Dhaka", "Kishorganj",
                "785", "Bijoy Ex", "Chittagong", "Mymensing Jn",
                "707", "Tista", "Dhaka", "Dewangonj B",
                "754", "Silk city ", "Rajshahi", "Dhaka",
                "704", "Provati", "Dhaka", "Chittagong",
                "728", "Rupsha D", "Saidpur", "Khulna",
                "765", "Nilsagar", "Dhaka", "Chilahati",
                "3107", "Moitree", "Dhaka Cantt", "Kolkata",
                "778", "Haor Ex", "Mohanganj", "Dhaka",
                "718", "Joyantika Dn", "Sylhet", "Dhaka",
                "763", "Chitra ", "Khulna", "Dhaka",
                "719", "Paharika Up", "Chittagong", "Sylhet",
                "771", "Rangpur Ex", "Dhaka", "Rangpur",
                "758", "Drutajan ", "Dinajpur", "Rangpur",
                "735", "Aghnibina", "Dhaka", "Tarakandi",
                "705", "Ekota ", "Dhaka", "Dinajpur",
                "720", "Paharika Dn", "Sylhet", "Chittgong",
                "781", "Kishorgonj Ex", "Dhaka", "Kishorganj",
                "752", "Lalmoni Dn", "Lalmonirhat", "Dhaka",
                "717", "Joyantika Up", "Dhaka", "Sylhet",
                "721", "Mohanogor Ex", "Chittagong", "Dhaka",
                "750", "Egaro god D", "Kishorganj", "Dhaka",
                "767", "Dolanchapa ", "Santahar", "Dinajpur",
                "734", "Titumir ", "Chilahati", "Rajshahi",
                "716", "Kapotaskh", "Rajshahi", "Khulna",
                "789", "Mohangonj Ex", "Dhaka", "Mohangonj",
                "753", "Silk city ", "Dhaka", "Rajshahi",
                "782", "Kishorgonj Ex", "Kishorganj", "Dhaka",
                "702", "Subarna ", "Dhaka", "Chittagong",
                "703", "Godhuli", "Chittagong", "Dhaka",
                "708", "Tista", "Dewangonj", "Dhaka",
                "710", "Parabat ", "Sylhet", "Dhaka",
                "731", "Barendra ", "Rajshahi", "Chilahati",
                "755", "Madhumati", "Goalonda Ghat", "Rajshahi",
                "712", "Upakul ", "Dhaka", "Noakhali",
                "760", "Padma ", "Rajshahi", "Dhaka",
                "761", "Sagardari ", "Khulna", "Rajshahi",
                "773", "Kaloni ", "Dhaka", "Sylhet",
                "745", "Jamuna ", "Dhaka", "Tarakandi",
                "736", "Aghnibina", "Tarakandi", "Dhaka",
                "776", "Shirajgonj Ex", "Dhaka", "Shirajgonj",
                "787", "Shonar Bangla", "Chittagong", "Dhaka",
                "729", "Meghna ", "Chittagong", "Chandpur",
                "743", "Bhramanputra", "Dhaka", "Dewangonj",
                "749", "Egaro god U", "Dhaka", "Kishorganj",
                "748", "Simanta D", "Chilahati", "Khulna",
                "764", "Chitra ", "Dhaka", "Khulna",
                "757", "Drutajan", "Dhaka", "Dinajpur",
                "772", "Rangpur Ex", "Rangpur", "Dhaka",
                "786", "Bijoy Ex", "Mymensing Jn", "Chittagong",
                "725", "Sundarban ", "Khulna", "Dhaka",
                "722", "Mohanogor Ex", "Dhaka", "Chittagong",
                "747", "Simanta U", "Khulna", "Chilahati",
                "766", "Nilsagar", "Chilahati", "Dhaka",
                "724", "Udayan Dn", "Sylhet", "Chittgong",
                "723", "Udayan Up", "Chittagong", "Sylhet",
                "739", "Upaban Up", "Dhaka", "Sylhet",
                "740", "Upaban Dn", "Sylhet", "Dhaka",
                "751", "Lalmoni Up", "Dhaka", "Lalmonirhat",
                "706", "Ekota ", "Dinajpur", "Dhaka",
                "741", "Turna U", "Chittagong", "Dhaka",
                "759", "Padma ", "Dhaka", "Rajshahi",
                "770", "Dhumketu ", "Rajshahi", "Dhaka",
                "742", "Turna D", "Dhaka", "Chittagong",
                "790", "Mohangonj Ex", "Mohanganj", "Dhaka",
                "777", "Haor Ex", "Dhaka", "Mohanganj",
                "713", "Karotoa Up", "Santahar", "Burimari",
                "714", "Karotoa Dn", "Burimari", "Santahar"};
    }
}
