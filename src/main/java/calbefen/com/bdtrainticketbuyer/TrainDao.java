/*
 * Declares access to stored trains: bulk insert, full listing, distinct start stations, goals per
 * start, names per route, and train number lookup.
 */
package calbefen.com.bdtrainticketbuyer;

import java.util.List;

public interface TrainDao {
    List<Train> getAllTrains();

    List<String> getGoalsByStart(String start);

    List<String> getNamesByStartAndGoal(String start, String goal);

    void insertAll(List<Train> trains);

    int getTrainIdByStartName(String start, String name);

    List<String> getStarts();
}
