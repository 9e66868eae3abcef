/*
 * Circle search result that adds creator, category, description, host, fan number, liveness, rank
 * and invite state to BaseCircleModel, with equality based only on the circle id.
 */
package net.velrevo.yoyoapp.module.circle.bean;

public class FindCircleByUserNameModel extends BaseCircleModel {

    private static final long serialVersionUID = 1756911899122593730L;

    public int                isFirst          = 0;
    public boolean            isSelectFlag     = false;
    public String             creatorName      = "";
    public String             categoryNameOne  = "";
    public String             categoryNameTwo  = "";
    public String             categoryId       = "";
    public String             creatorId;
    public String             description      = "";
    public String             hostId;
    public int                userFansNo;
    public int                liveness;
    public int                weekRank;
    public int    userIsBeInvited = 0;

    /**
     * Private, and reached only through getSilencedDays and setSilencedDays.
     */
    private int    silencedDays = 0;
    /**
     * Compares ids only, so two entries with the same id are equal whatever their other fields
     * hold, and two null ids also count as equal. The argument is cast directly and must be a
     * non-null FindCircleByUserNameModel.
     */
    @Override
    public boolean equals(Object o) {
        String otherId = ((FindCircleByUserNameModel) o).id;
        return this.id == otherId || (this.id != null && this.id.equals(otherId));
    }

	public int getSilencedDays() {
		return silencedDays;
	}

	public void setSilencedDays(int silencedDays) {
		this.silencedDays = silencedDays;
	}
}
