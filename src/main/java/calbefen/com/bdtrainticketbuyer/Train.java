package calbefen.com.bdtrainticketbuyer;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One row of the Train table: the number sent in the tracking SMS, its name and its start and goal
 * stations.
 */
@Entity
public class Train {
    /**
     * Room assigns id on insert only while it is 0; a row whose id is already set keeps it, so
     * reusing an existing id makes the insert fail.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    /**
     * trainId is separate from the row key id, and nothing here keeps it unique.
     */
    private final int trainId;
    private final String name;
    private final String start;
    private final String goal;

    public Train(int trainId, String name, String start, String goal) {
        this.trainId = trainId;
        this.name = name;
        this.start = start;
        this.goal = goal;
    }

    public int getTrainId() {
        return trainId;
    }

    public String getName() {
        return name;
    }

    public String getStart() {
        return start;
    }

    public String getGoal() {
        return goal;
    }
}
