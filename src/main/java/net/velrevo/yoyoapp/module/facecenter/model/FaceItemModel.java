/*
 * Models one face package in the face center list and works out its purchase or download status.
 * updateFaceStatus combines the price, the current user's member grade, a list of already
 * downloaded items and the DownloadingService state. checkIntegrality checks the files on disk
 * against the saved config list. The price and status getters turn the numeric fields into the
 * labels the list rows show, and several getters return an empty string in place of null.
 */
package net.velrevo.yoyoapp.module.facecenter.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.module.download.services.DownloadingService;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.YoYoEnum.FaceStatus;
import net.velrevo.yoyoapp.util.YoYoEnum.MemberGrade;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.AppFileUtils;

public class FaceItemModel extends DownloadingModel
{

	private static final long serialVersionUID = 8872364428231807803L;

	public String id = "";// 表情id

    public String portraitUrl = "";// 头像url

    public String name = "";// 表情名称

    public String packageUrl = "";// 表情下载地址

    public double normalPrice;// 普通价格

    public double honorPrice;// 荣誉会员价

    public int isOwned;// 表情状态 0：购买 1：下载 2：正在下载 其他：已下载

    public int operateType = 1;// 1：选择 2：删除 0：不显示操作按钮
    
    public int downloadOperatorType = 6;// 下载操作类型
    
    public int progressPrecent;// 下载进度
    
    public int isNew;// 是否是新表情
    
    public int isGif;// 0：png 1：gif
    
    public int version;// 版本号
    
    public long packageSize;// 表情包大小
    
    public long orderNum;// 列表序号
    
    public String configName = "profile.txt";// 配置文件名
    
    /**
     * Name of the package's local folder; the code looks for it as a hidden folder, a dot plus
     * this name, under the face directory.
     */
    public String dirName = "";// 文件夹名
    
    public FaceItemModel()
    {
        super();
    }
    
    /**
     * Copies the listing fields only; dirName, version, packageSize, orderNum, operateType and the
     * download fields keep their defaults.
     */
    public FaceItemModel(FaceItemModel item)
    {
        super();
        this.id = item.id;
        this.name = item.name;
        this.portraitUrl = item.portraitUrl;
        this.packageUrl = item.packageUrl;
        this.honorPrice = item.honorPrice;
        this.normalPrice = item.normalPrice;
        this.isOwned = item.isOwned;
        this.isGif = item.isGif;
        this.isNew = item.isNew;
        this.configName = item.configName;
    }

    /**
     * Sets isOwned to Downloaded only when the config file and every image it lists are on disk,
     * otherwise to Download. Example: dirName cat with the default configName gives <face
     * dir>/.cat/.profile.txt.
     */
    public void checkIntegrality()
    {
        this.isOwned = FaceStatus.Downloaded.getValue();
        String dir = AppFileUtils.getFaceDir()+File.separator + "." + dirName+File.separator;
        String configPath = dir + "."+configName;
        File config = new File( configPath );
        if( !config.exists() )
        {
            this.isOwned = FaceStatus.Download.getValue();
            return;
        }
        else
        {
            this.isOwned = FaceStatus.Downloaded.getValue();
        }
        // 如果配置文件存在 枚举其中所有文件是否存在
        ArrayList<LocalFaceModel> list =(ArrayList<LocalFaceModel>) AppFileUtils.readObject( configPath );
        if( list == null || list.size() == 0 )
        {
            this.isOwned = FaceStatus.Download.getValue();
            return;
        }
        int max = list.size();
        for( int i = 0; i < max; i++ )
        {
            LocalFaceModel localFaceModel = list.get( i );
            // Each entry needs both its big and its small image, each found as .gif or else .png.
            // The first missing image marks the package for download and ends the scan.
            String bigFaceName = dir + localFaceModel.bigFaceName + ".gif";
            File file = new File( bigFaceName );
            if( !file.exists() )
            {
                bigFaceName = dir + localFaceModel.bigFaceName + ".png";
                file = new File( bigFaceName );
                if( !file.exists() )
                {
                    this.isOwned = FaceStatus.Download.getValue();
                    break;
                }
            }
            String smallFaceName = dir + localFaceModel.samllFaceName + ".gif";
            file = new File( smallFaceName );
            if( !file.exists() )
            {
                smallFaceName = dir + localFaceModel.samllFaceName + ".png";
                file = new File( smallFaceName );
                if( !file.exists() )
                {
                    this.isOwned = FaceStatus.Download.getValue();
                    break;
                }
            }
        }
    }
    
    /**
     * -1 gives an empty string and 0 or below gives the free label. Any other value is printed as
     * a double, so 3 gives 荣誉会员价:¥3.0.
     */
    public String getAdvancePriceText()
    {
        return honorPrice == -1 ? "" : honorPrice <= 0? "荣誉会员价:免费" : "荣誉会员价:¥" + honorPrice;
    }

    public String getConfigName()
    {
        return this.configName == null ? "" : this.configName;
    }

    public String getDirName()
    {
        return this.dirName;
    }

    /**
     * Linear search by id that returns the first match, or null for a null list or when nothing
     * matches. It is synchronized on this item, not on the list.
     */
    public synchronized FaceItemModel getFaceItemModel( List<FaceItemModel> faceItemModels )
    {

        if( faceItemModels != null )
        {
            final int max = faceItemModels.size();

            for( int i = 0; i < max; i++ )
            {
                if( id.equals( faceItemModels.get( i ).id ) )
                {
                    return  faceItemModels.get( i );
                }
            }
        }
        return null;
    }

    public int getFaceStatus()
    {
        return this.isOwned;
    }

    public String getFaceStatusText()
    {
        // Status 0, 2 and 1 get their own labels; any other value reads as downloaded.
        return this.isOwned == 0 ? "购买" : this.isOwned == 2 ? "正在下载..." : this.isOwned == 1 ? "下载" : "已下载";
    }

    public String getId()
    {
        return this.id == null ? "" : this.id;
    }

    public int getIsNew()
    {
        return isNew;
    }

    public String getName()
    {
        return this.name == null ? "" : this.name;
    }

    public String getNormalPriceText()
    {
        return this.normalPrice == 0 ? "免费" : "价格:¥" + this.normalPrice;
    }

    public String getPackageUrl()
    {
        return this.packageUrl == null ? "" : this.packageUrl;
    }

    public String getPortraitUrl()
    {
        return this.portraitUrl == null ? "" : this.portraitUrl;
    }

    /**
     * A free item shows only the free label. Otherwise both prices are joined by three spaces,
     * e.g. normalPrice 6 and honorPrice 3 give 价格:¥6.0   荣誉会员价:¥3.0.
     */
    public String getPrice()
    {
        return normalPrice == 0 ? "免费" : this.getNormalPriceText() + "   " + this.getAdvancePriceText();
    }

    public void setAdavancePrice( double advancePrice )
    {
        this.honorPrice = advancePrice;
    }

    public void setConfigName( String configName )
    {
        this.configName = configName;
    }

    /**
     * Null becomes an empty string, so the folder path built from dirName never contains the text
     * null.
     */
    public void setDirName( String dirName )
    {
        this.dirName = dirName == null ? "" : dirName;
    }

    public void setFaceStatus( int isOwned )
    {
        this.isOwned = isOwned;
    }

    public void setId( String id )
    {
        this.id = id;
    }

    public void setIsNew( int isNew )
    {
        this.isNew = isNew;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    public void setNormalPrice( double normalPrice )
    {
        this.normalPrice = normalPrice;
    }

    public void setPackageUrl( String packageUrl )
    {
        this.packageUrl = packageUrl;
    }

    public void setPortraitUrl( String portraitUrl )
    {
        this.portraitUrl = portraitUrl;
    }

    /**
     * Recomputes isOwned on each call, so any earlier value except an unpaid purchase is replaced.
     */
    public void updateFaceStatus( List<FaceItemModel> downloadedFaceItem )
    {
        if(DebugLog.debug)
        {
            DebugLog.logDebug( "updateFaceStatus", name +"     " +progressPrecent+"     "+isOwned);
        }
        
        // A paid item becomes downloadable when it is free, or when the current user is an honor
        // member and honorPrice is 0.
        if( isOwned == FaceStatus.Purchase.getValue() )
        {
            if( normalPrice == 0 )
            {
                isOwned = FaceStatus.Download.getValue();  // 免费则可直接下载
            }
            else
            { 
                if(XmppUtils.getCurrentUser().getMemberGrade() == MemberGrade.AdvancedMember) //荣誉会员
                {
                    if( honorPrice ==0)
                        isOwned = FaceStatus.Download.getValue(); 
                }
                
            }
        }
        // Items that still need a purchase keep that status and skip the download checks.
        if( isOwned == FaceStatus.Purchase.getValue() )
        {
            return;
        }
        
        // 根据已下载列表判断状态
        FaceItemModel temp = getFaceItemModel( downloadedFaceItem );
        if( temp == null ){
            isOwned = FaceStatus.Download.getValue(); // 为1则可以下载
        }else{
            isOwned = FaceStatus.Downloaded.getValue();
        }
        if( isOwned == FaceStatus.Downloading.getValue() )
        {
            return;
        }
        
        // 文件夹不存在时 以下载服务中的状态为准
        String dir = AppFileUtils.getFaceDir() + File.separator + "." + dirName;
        if(!new File( dir ).exists()){
            isOwned = DownloadingService.getDownloadStatus( id );
        }
        
    }

}
