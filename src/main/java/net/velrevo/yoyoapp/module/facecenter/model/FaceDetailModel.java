package net.velrevo.yoyoapp.module.facecenter.model;

import java.util.List;

public class FaceDetailModel extends FaceItemModel
{

	private static final long serialVersionUID = 3063480340759316228L;
	
	public String posterUrl;

    public String authorName;

    public String authorPortraitUrl;
    
    public String authorDescription;
    
    public String description;
    
    public String copyright;

    public int useLimit;// 使用期限
    
    public List<FaceModel> imageExpressionList;
    
    public String limitType;
    
    public FaceDetailModel()
    {
        super();
        limitType = "无限制";
        copyright = "Copyright © Sample Studio";
    }
    
    public FaceDetailModel( FaceItemModel item )
    {
        super( item );
        limitType = "无限制";
        copyright = "Copyright © Sample Studio";
    }
    
    /**
     * Unlike the base version, only an honorPrice of exactly 0 gives the free text; -1 still gives
     * an empty string.
     */
    @Override
    public String getAdvancePriceText()
    {
        return honorPrice == -1 ? "" : honorPrice == 0? "荣誉会员免费" : "荣誉会员价:¥" + honorPrice;
    }
    
    /**
     * Also overwrites limitType as a side effect; e.g. a useLimit of 30 gives 使用期限：30 and leaves
     * limitType as "30".
     */
    public String getUseLimitText()
    {
        if( this.useLimit == -1 )
        {
            limitType = "无限制";
        }
        else
        {
            limitType = this.useLimit + "";
        }
        return "使用期限：" + limitType;
    }
}
