/*
 * Declares a one-method contract for deciding whether two Date values match.
 */
package date;

import java.util.Date;

public interface DateComparator {

    public boolean matchesDates(Date dateA, Date dateB);

}
