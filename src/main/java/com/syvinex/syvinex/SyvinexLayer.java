/*
 * Builds the dress-up scene: a full-screen background, a model container holding one part sprite
 * per category, a right-hand button panel, a hidden background/camera/more-apps panel, a
 * show/replay button and sound toggles. Menu tags and negative touch coordinates carry category
 * and item IDs into changeModelDress, which swaps part images and records every choice in
 * SyvinexData's last-save map, also clearing conflicting parts and updating the skin-linked part.
 * The show/replay and category handlers move and scale the model between a makeup layout and a
 * syvinex layout, and post grid-view work to the Dressupcocos activity's uiHandler. SyvinexData
 * must already be initialised when the constructor runs, which scene() arranges.
 */
package com.syvinex.syvinex;

import android.content.Context;
import android.view.MotionEvent;

import com.fenvinor.lovelyangle.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/**
 * _currentMainCateID and _currentCateID are the state shared between handlers: touches and scroll
 * items set the category that changeModelDress writes into, and showAndReplay and backClick read
 * the main category to pick a layout.
 */
public class SyvinexLayer extends CCLayer{
	
	//定义需要的精灵
	private SyvinexSprite _bgSprite = null;
	
	//存储Model分部精灵的哈希表
	private HashMap<Integer,SyvinexSprite> _modelPartsSprites = null;
	
	//用户容器精灵
	private SyvinexSprite _modelContainerSprite = null;
	private SyvinexSprite _btnContainerSprite = null;
	
	//拍照及背景按钮容器----底层
	private SyvinexSprite _bgCameraBtnContainer = null;
	
	//屏幕大小
	private CGSize			_winSize = null;
	
	//主菜单按钮
	private CCMenuItemSprite _backBtn = null;
	private CCMenuItemSprite _showBtn = null;
	private CCMenuItemSprite _replayBtn = null;
	private CCMenuItemSprite _soundOnBtn = null;
	private CCMenuItemSprite _soundOffBtn = null;
	
	//当前的主类别ID
	private Integer _currentMainCateID = -1;
	
	//当前的类别ID
	private Integer _currentCateID = -1;
	
	//按钮容器的位置
	private CGPoint _btnContainerPosition = null;
	
	//构造函数
	public SyvinexLayer(){
		//允许触摸
		this.setIsTouchEnabled(true);
		
		//加载屏幕大小等参数
		_winSize = CCDirector.sharedDirector().displaySize();
		
		// Last-save entries are keyed by category ID, with key 0 holding the background choice;
		// the constructor overwrites every entry it touches so the saved state matches what is
		// drawn.
		DATAInfo info = SyvinexData.sharedSyvinexData().getInfo();
		//加载最后保存的ID字典
		HashMap<Integer,DATALastsave> lastsave = SyvinexData.sharedSyvinexData().getLastsaveMap();
		
		//1.加载背景精灵
		_bgSprite = SyvinexSprite.sprite(SyvinexData.sharedSyvinexData().getModelName()+"/"+SyvinexData.sharedSyvinexData().getDefaultBackgroundImage().getItemName());
		
		// Records the default background under key 0; changeBgClick and the replay branch of
		// showAndReplay write the same key.
		lastsave.get(0).setLastSaveID(SyvinexData.sharedSyvinexData().getDefaultBackgroundImage().getItemId());

		// Stretches the background to the screen; the model parts below also place sprites by
		// their top-left corner, with Y counted down from the top.
		_bgSprite.setFillSize(_winSize);
		//设置左上角
		_bgSprite.setPosition(CGPoint.make(0, _winSize.height));
		
		//模特容器精灵,各部分精灵都放在其上
		_modelContainerSprite = SyvinexSprite.sprite("null.png",CGRect.make(CGPoint.make(0, 0), CGSize.make(info.getWidth(), info.getHeight())));
		//先将模特精灵设定到化妆状态位置和尺寸
		setModelMakeupDisplay();
		
		// Keyed by category ID; changeModelDress and resetModelParts look sprites up here, so
		// every category in the parts order needs an entry.
		_modelPartsSprites = new HashMap<Integer, SyvinexSprite>();
		
		//3.加载模特对象
		//加载模特各部分精灵对象
		List<Integer> modelPartsOrder = SyvinexData.sharedSyvinexData().getPartsOrder();
		SyvinexSprite modelPart = null;
		
		// Children are added in getPartsOrder order, so with equal z-order later categories draw
		// over earlier ones.
		for(Iterator<Integer> iterator = modelPartsOrder.iterator();iterator.hasNext();){
			//获取类别ID
			Integer cateID = iterator.next();
			DATALastsave lastsaveItem = lastsave.get(cateID);
			// Categories whose parent ID is 1 or 5 start with their first image item; all others
			// start as an empty null.png sprite saved as 354821, the same ID changeModelDress maps
			// to null.png.
			Integer mainCateID = lastsaveItem.getCateParentId();
			
			//如果不是身体部分的话类别不显示
			if(mainCateID.intValue() == 1 || mainCateID.intValue() == 5){
				DATABody bodyItem = SyvinexData.sharedSyvinexData().get1stImageItemFromCategory(cateID);
				modelPart = new SyvinexSprite(SyvinexData.sharedSyvinexData().getModelName()+"/"+bodyItem.getItemName());
				// Item offsets are measured down from the container's top: with a container height
				// of 800 and a Y origin of 120 the sprite sits at y 680.
				modelPart.setPosition(CGPoint.make(bodyItem.getXOrign(), _modelContainerSprite.getContentSize().height-bodyItem.getYOrign()));
				
				_modelPartsSprites.put(cateID, modelPart);
				
				lastsave.get(cateID).setLastSaveID(bodyItem.getItemId());
			}else{
				modelPart = SyvinexSprite.sprite("null.png");
				_modelPartsSprites.put(cateID, modelPart);
				lastsave.get(cateID).setLastSaveID(354821);
			}
			// The sprite is added only after it is stored, so the map and the child list always
			// hold the same objects.
			_modelContainerSprite.addChild(_modelPartsSprites.get(cateID));
		}
		
		//load皮肤的时候比较特殊
		if(info.getSkinLinkedID() != -1){
			// The skin-linked part's item ID is the first item of category 50 minus the configured
			// offset, e.g. 2003 - 1000 = 1003; changeModelDress and resetModelParts derive it the
			// same way.
			Integer currentSkinLinkedID = SyvinexData.sharedSyvinexData().get1stImageItemFromCategory(50).getItemId()-info.getSkinLinkedOffset();
			SyvinexSprite newSprite = _modelPartsSprites.get(info.getSkinLinkedID());
			//设置图片
			setImageForSprite(currentSkinLinkedID, newSprite);
			lastsave.get(info.getSkinLinkedID()).setLastSaveID(currentSkinLinkedID);
		}
		
		//4.加载按钮容器对象
		_btnContainerSprite = SyvinexSprite.sprite("container.png");
		// The panel is scaled to the screen height and placed flush right: on a 1280-wide screen
		// with a scaled width of 300 it sits at x 980.
		_btnContainerSprite.setFitHeight(_winSize.height);
		_btnContainerSprite.setPosition(_winSize.width-_btnContainerSprite.getRealContentWidth(), _winSize.height);
		
		//记录按钮容器的位置
		_btnContainerPosition = this._btnContainerSprite.getPosition();
		
		CGSize containerSize = _btnContainerSprite.getContentSize();
		
		//5.加载按钮对象
		CCMenuItemSprite accessoryBtn = SyvinexButton.getButtonItem("accessoryBtn.png", CGPoint.make(containerSize.width*0.15f, -containerSize.height*0.305f), this, "mainCategoryClick",2);
		CCMenuItemSprite makeupBtn = SyvinexButton.getButtonItem("makeupBtn.png", CGPoint.make(containerSize.width*0.15f, -containerSize.height*0.42f), this, "mainCategoryClick",1);
		CCMenuItemSprite syvinexBtn = SyvinexButton.getButtonItem("syvinexBtn.png", CGPoint.make(containerSize.width*0.15f, -containerSize.height*0.575f), this, "mainCategoryClick",3);
		CCMenu accessoryMenu = SyvinexButton.getButtonMenu(CGPoint.make(0, containerSize.height), accessoryBtn,makeupBtn,syvinexBtn);
		_btnContainerSprite.addChild(accessoryMenu);
		// Main category 1 matches the makeup layout that setModelMakeupDisplay applied above.
		_currentMainCateID = 1;
		
		_backBtn = SyvinexButton.getButtonItem("back.png", CGPoint.make(containerSize.width*0.455f, -containerSize.height*0.1f), this, "backClick");
		CCMenu backBtnMenu = SyvinexButton.getButtonMenu(CGPoint.ccp(0, containerSize.height), _backBtn);
		_btnContainerSprite.addChild(backBtnMenu);
		// Stays hidden until a category is chosen by touch or scroll item; showMainCategory hides
		// it again.
		_backBtn.setVisible(false);
		
		CCMenuItemSprite resetBtn = SyvinexButton.getButtonItem("reset.png", CGPoint.make(containerSize.width*0.52f, -containerSize.height*0.89f), this, "resetClick");
		CCMenu resetMenu = SyvinexButton.getButtonMenu(CGPoint.make(0, containerSize.height), resetBtn);
		_btnContainerSprite.addChild(resetMenu);
		
		//加载bg、camera、moreapps按钮容器
		_bgCameraBtnContainer = SyvinexSprite.sprite("null.png",CGRect.make(_btnContainerSprite.getPosition(), _btnContainerSprite.getContentSize()));
		_bgCameraBtnContainer.setPosition(_btnContainerSprite.getPosition());
		_bgCameraBtnContainer.setFitHeight(_winSize.height);
		// The three buttons share one X and are stacked 95 units apart, with the camera button
		// lowest.
		CCMenuItemSprite bgBtn = SyvinexButton.getButtonItem("bg.png", CGPoint.make(containerSize.width-120.0f, -containerSize.height*0.89f+95.0f), this, "changeBgClick");
		CCMenuItemSprite cameraBtn = SyvinexButton.getButtonItem("camera.png", CGPoint.make(containerSize.width-120.0f, -containerSize.height*0.89f), this, "cameraClick");
		CCMenuItemSprite moreBtn = SyvinexButton.getButtonItem("moregames.png", CGPoint.make(containerSize.width-120.0f, -containerSize.height*0.89f+190.0f), this, "showMoreApps");
		CCMenu bgCameraMenu = SyvinexButton.getButtonMenu(CGPoint.make(0, containerSize.height), bgBtn,cameraBtn,moreBtn);
		_bgCameraBtnContainer.addChild(bgCameraMenu);
		
		//计算并设置showbtn以及replaybtn
		float cWidth = _winSize.width - _btnContainerSprite.getRealContentWidth();
		// The show/replay scale is the smaller of this width ratio and the panel's scale. For
		// example, 980 free pixels give 6.05 against a panel scale of 0.8, so 0.8 is used.
		float maxBtnScale = cWidth/162.0f;
		float regularScale = _btnContainerSprite.getScale();
		float btnScale = Math.min(maxBtnScale, regularScale);
		// Show and replay share one position; showAndReplay makes exactly one of them visible at a
		// time.
		CGPoint btnPosition = CGPoint.ccp(cWidth*0.05f, cWidth*0.10f);
		_replayBtn = SyvinexButton.getButtonItem("replay.png", btnPosition, this, "showAndReplay",-1);
		_replayBtn.setAnchorPoint(CGPoint.ccp(0, 0));
		_replayBtn.setScale(btnScale);
		_replayBtn.setVisible(false);
		_showBtn = SyvinexButton.getButtonItem("show.png", btnPosition, this, "showAndReplay",1);
		_showBtn.setAnchorPoint(CGPoint.ccp(0, 0));
		_showBtn.setScale(btnScale);
		
		CCMenu showReplayButton = SyvinexButton.getButtonMenu(CGPoint.ccp(0, 0), _replayBtn,_showBtn);
		
		//音效控制
		SyvinexSprite soundContainerSprite = SyvinexSprite.sprite("soundBtnContainer.png");
		// Offsets are fractions of the screen width, so the sound container keeps the same
		// relative place on any screen.
		soundContainerSprite.setPosition(CGPoint.ccp(_winSize.width*0.015625f,_winSize.height-_winSize.width*0.171875f));
		soundContainerSprite.setScale(_btnContainerSprite.getScale());
		CGPoint soundBtnPosition = CGPoint.ccp(0, 0);
		_soundOnBtn = SyvinexButton.getButtonItem("soundon.png", soundBtnPosition, this, "soundCtrl",1);
		_soundOffBtn = SyvinexButton.getButtonItem("soundoff.png", soundBtnPosition, this, "soundCtrl",-1);
		// The on and off buttons overlap; soundCtrl swaps which one is visible.
		_soundOffBtn.setVisible(false);
		
		//播放以及显示按钮组件和声音按钮组件
		CCMenu soundBtnMenu = SyvinexButton.getButtonMenu(CGPoint.ccp(0, 200.0f),_soundOnBtn,_soundOffBtn);
		soundContainerSprite.addChild(soundBtnMenu);
		
		// Add order sets draw order: background at the bottom, then the model, then the hidden
		// panel beneath the button panel, with the show/replay and sound menus on top.
		this.addChild(_bgSprite);
		this.addChild(_modelContainerSprite);
		this.addChild(_bgCameraBtnContainer);
		this.addChild(_btnContainerSprite);
		this.addChild(showReplayButton);
		this.addChild(soundContainerSprite);
		
		//隐藏拍照背景等按钮容器
		hideBgCameraContainer();
		
		//加载所有的音效
		Context context = CCDirector.sharedDirector().getActivity();
		// Effects are preloaded here so later playSoundEffect calls on click, item change and
		// photo have them ready.
		SoundEngine.sharedEngine().preloadEffect(context, R.raw.game);
		SoundEngine.sharedEngine().preloadEffect(context, R.raw.btnclick);
		SoundEngine.sharedEngine().preloadEffect(context, R.raw.changeitem);
		SoundEngine.sharedEngine().preloadEffect(context, R.raw.takepic);
		
		//播放背景音乐
		SyvinexData.sharedSyvinexData().toggleBgMusic();
		
	}
	
	//工厂函数---------返回一个Scene对象
	public static CCScene scene(String modelName){
		CCScene scene = CCScene.node();
		
		//实例化数据解释类的对象
		try {
			// The layer's constructor reads SyvinexData, so init must run before the layer is
			// created.
			SyvinexData.sharedSyvinexData().init(CCDirector.sharedDirector().getActivity(),modelName);
		} catch (IOException e) {
			// On an IOException the trace is printed and the layer is still created from whatever
			// data SyvinexData holds.
			e.printStackTrace();
		}
		
		SyvinexLayer layer = new SyvinexLayer();
		scene.addChild(layer);
		
		return scene;
	}
	
	//隐藏拍照以及背景按钮
	private void hideBgCameraContainer(){
		// Moves the panel right by its own scaled width; showBgCameraContainer moves it back by
		// the same amount, so calls must alternate or the panel drifts.
		_bgCameraBtnContainer.setPosition(CGPoint.ccpAdd(_bgCameraBtnContainer.getPosition(), CGPoint.ccp(this._bgCameraBtnContainer.getRealContentWidth(),0.0f)));
	}
	
	//显示拍照以及背景按钮
	private void showBgCameraContainer(){
		_bgCameraBtnContainer.setPosition(CGPoint.ccpSub(_bgCameraBtnContainer.getPosition(), CGPoint.ccp(this._bgCameraBtnContainer.getRealContentWidth(),0.0f)));
	}
	
	//响应显示与播放按钮的事件
	public void showAndReplay(Object sender){
		//获取主Activity
		Dressupcocos activity = (Dressupcocos)CCDirector.sharedDirector().getActivity();
		// Tag 1 comes from the show button and -1 from the replay button.
		CCNode node = (CCNode)sender;
		int tag = node.getTag();
		
		CCFiniteTimeAction containerAction;
		CCFiniteTimeAction modelAction;
		CGPoint containerPosition;
		switch(tag){
			case 1:
				// The grid view belongs to the Android UI, so hiding it is posted to the
				// activity's handler rather than done on the game thread.
				activity.uiHandler.post(activity.hideGridView);
				// Slides the button container off the right edge by its own width. The model is
				// first snapped to the syvinex scale and position, then moved to a centred X.
				containerPosition = CGPoint.ccpAdd(_btnContainerPosition, CGPoint.ccp(_btnContainerSprite.getRealContentWidth(),0));
				containerAction = CCMoveTo.action(0.2f, containerPosition);
				_btnContainerSprite.runAction(containerAction);
				setModelSyvinexDisplay();
				// The syvinex scale is applied first so getRealContentWidth reflects it. For
				// example, a 1280-wide screen and a 400-wide model give x = (1280 - 400) / 2 =
				// 440.
				modelAction = CCMoveTo.action(0.2f, CGPoint.ccp((_winSize.width-_modelContainerSprite.getRealContentWidth())/2, getModelSyvinexPos().y));
				_modelContainerSprite.runAction(modelAction);
				_showBtn.setVisible(false);
				_replayBtn.setVisible(true);
				
				//显示拍照，背景按钮
				showBgCameraContainer();
				break;
			// Replay returns the panel, and restores the makeup scale only for main category 1;
			// other categories already use the syvinex scale that show applied.
			case -1:
				containerAction = CCMoveTo.action(0.2f, _btnContainerPosition);
				_btnContainerSprite.runAction(containerAction);
				//根据当前主类别控制模特的播放位置与缩放比例
				if(_currentMainCateID.intValue() == 1){
					_modelContainerSprite.setScale(getModelMakeupScale());
					modelAction = CCMoveTo.action(0.2f, getModelMakeupPos());
				}else{
					modelAction = CCMoveTo.action(0.2f, getModelSyvinexPos());
				}
				// CCCallFunc runs showScrollview only after the move finishes, so the grid
				// reappears when the model has settled.
				_modelContainerSprite.runAction(CCSequence.actions(modelAction,CCCallFunc.action(this, "showScrollview")));
				_showBtn.setVisible(true);
				_replayBtn.setVisible(false);
				//隐藏拍照，背景按钮
				hideBgCameraContainer();
				// Replay restores the default background and saves it under key 0, undoing any
				// changeBgClick choices made while showing.
				this._bgSprite.setImage(SyvinexData.sharedSyvinexData().getModelName()+"/"+SyvinexData.sharedSyvinexData().getDefaultBackgroundImage().getItemName());
				SyvinexData.sharedSyvinexData().getLastsaveMap().get(0).setLastSaveID(SyvinexData.sharedSyvinexData().getDefaultBackgroundImage().getItemId());
				break;
		}
	}
	
	//显示更多应用的方法
	public void showMoreApps(Object sender){
		Dressupcocos activity = (Dressupcocos)CCDirector.sharedDirector().getActivity();
		// Opening more apps is posted to the activity's UI handler.
		activity.uiHandler.post(activity.showMoreApps);
	}
	
	//实现回调---在播放与显示按钮上
	public void showScrollview(){
		Dressupcocos activity = (Dressupcocos)CCDirector.sharedDirector().getActivity();
		// Called by name from the replay action sequence in showAndReplay.
		activity.uiHandler.post(activity.showGridView);
	}
	
	//设置模特Dressup的显示状态
	private void setModelSyvinexDisplay(){
		// Scale is set before position because getModelSyvinexPos uses the scaled width.
		this._modelContainerSprite.setScale(getModelSyvinexScale());
		_modelContainerSprite.setPosition(getModelSyvinexPos());
	}
	
	//根据全局参数计算精灵的缩放比例
	private float getModelSyvinexScale(){
		// Scales the container so its height becomes a fraction of the screen: 720 * 0.9 / 800 =
		// 0.81.
		return _winSize.getHeight()*SyvinexData.sharedSyvinexData().getInfo().getSyvinexScale()/_modelContainerSprite.getContentSize().height;
	}
	
	//计算精灵的位置
	private CGPoint getModelSyvinexPos(){
		// X moves left by the scaled width times (ratio + 0.1); with a width of 400 and a ratio of
		// 0.2 that is -120. Y is the screen height times the Y ratio.
		return CGPoint.make(-_modelContainerSprite.getRealContentWidth()*(SyvinexData.sharedSyvinexData().getInfo().getSyvinexXRatio()+0.1f),_winSize.height*SyvinexData.sharedSyvinexData().getInfo().getSyvinexYRatio());
	}
	
	//设置模特的显示状态----Makeup
	private void setModelMakeupDisplay(){
		// Same order as setModelSyvinexDisplay: scale first, then the position that depends on it.
		this._modelContainerSprite.setScale(getModelMakeupScale());
		_modelContainerSprite.setPosition(getModelMakeupPos());
	}
	
	//计算makeup的缩放比例
	private float getModelMakeupScale(){
		// Same formula as getModelSyvinexScale with the makeup ratio from DATAInfo.
		return _winSize.getHeight()*SyvinexData.sharedSyvinexData().getInfo().getMakeupScale()/_modelContainerSprite.getContentSize().height;
	}
	
	//根据全局参数计算makeup的放置位置
	private CGPoint getModelMakeupPos(){
		// Same form as getModelSyvinexPos, using the makeup X and Y ratios.
		return CGPoint.make(-_modelContainerSprite.getRealContentWidth()*(SyvinexData.sharedSyvinexData().getInfo().getMakeupXRatio()+0.1f),_winSize.height*SyvinexData.sharedSyvinexData().getInfo().getMakeupYRatio());
	}
	
	//响应后退按钮的方法
	public void backClick(Object sender){
		
		//这里显示主类别
		showMainCategory(_currentMainCateID);
	}
	
	//响应主要类别
	public void mainCategoryClick(Object sender){
		// The sender's tag is the main category ID set in the constructor.
		CCNode node = (CCNode)sender;
		//显示主类别菜单
		showMainCategory(node.getTag());
		SyvinexData.sharedSyvinexData().playSoundEffect(R.raw.btnclick);
	}
	
	//显示主类别
	private void showMainCategory(Integer mainCateID){
		Dressupcocos activity = (Dressupcocos)CCDirector.sharedDirector().getActivity();
		// Case 1 uses the makeup layout and cases 2 and 3 the syvinex layout; any other ID changes
		// no layout but is still stored as current.
		switch(mainCateID){
			case 2:
				setModelSyvinexDisplay();
				activity.uiHandler.post(activity.showMainCateAccessory);
				break;
			case 1:
				setModelMakeupDisplay();
				activity.uiHandler.post(activity.showMainCateMakeup);
				break;
			case 3:
				setModelSyvinexDisplay();
				activity.uiHandler.post(activity.showMainCateSyvinex);
				break;
			default:
				break;
		}
		
		//切换当前显示的主类别ID
		_currentMainCateID = mainCateID;
		
		//隐藏后退按钮
		this._backBtn.setVisible(false);
	}
	
	//注册触摸代理
	@Override
	protected void registerWithTouchDispatcher(){
		// Priority 0, and false lets touches pass on to other handlers instead of being swallowed.
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, false);
	}
	
	//主屏幕触摸事件方法,负坐标用于传递类别ID和物品ID
	@Override
	public boolean ccTouchesBegan(MotionEvent event){
		
		//获取X坐标
		float xPos = event.getX();
		float yPos = event.getY();
		
		// A negative X carries a category ID: x = -12 selects category 12. Category is handled
		// before item, so an event with both negative applies the item to the new category.
		if(xPos < 0){
			SyvinexData.sharedSyvinexData().playSoundEffect(R.raw.btnclick);
			//取得形参 以获取当前点击的类别ID
			Integer cateID = 0-(int)xPos;
			
			//设置当前的类别ID
			_currentCateID = cateID;
			
			//设置backBtn出现
			_backBtn.setVisible(true);
			
		}
		// A negative Y carries an item ID for the current category: y = -57 applies item 57.
		if(yPos < 0){
			SyvinexData.sharedSyvinexData().playSoundEffect(R.raw.changeitem);
			//取得形参 以获取当前点击的物品ID
			Integer itemID = 0-(int)yPos;
			
			changeModelDress(itemID);
		}
		
		// The result of the parent class's handler is returned unchanged.
		return super.ccTouchesBegan(event);
	}
	
	//响应滚动菜单项的点击
	public void scrollItemClick(Object sender){
		CCNode node = (CCNode)sender;
		Integer nodeTAG = node.getTag();
		
		//判断是类别呢还是切换模特
		if(nodeTAG < 0){
			showCategoryItems(0-nodeTAG);
		}else{
			//切换模特样式
			changeModelDress(nodeTAG);
		}
	}
	
	private void showCategoryItems(Integer cateID){
		//记录当前所在类别
		this._currentCateID = cateID;
				
		//判断是否显示基础服装
		Integer mainCateID = SyvinexData.sharedSyvinexData().getLastsaveMap().get(cateID).getCateParentId();
		if(mainCateID.intValue() == 1){
		}

		// Shows the back button so backClick can return to the main category.
		this._backBtn.setVisible(true);
	}
	
	/**
	 * 改变模特不同部分对象方法实现
	 * @param itemID 选中的物品ID
	 */
	public void changeModelDress(Integer itemID){
		//设定lastsave当前部分的saveid数值
		SyvinexData.sharedSyvinexData().getLastsaveMap().get(_currentCateID).setLastSaveID(itemID);
		
		//获得当前的Sprite对象
		SyvinexSprite sprite = _modelPartsSprites.get(_currentCateID);

		//获取全局参数
		DATAInfo info = SyvinexData.sharedSyvinexData().getInfo();
		
		//如果是null ID
		if(itemID.intValue() == 354821){
			// The empty image keeps the sprite's old position; any other ID goes through
			// setImageForSprite, which also moves the sprite.
			sprite.setImage("null.png");
		}else{
			//修改精灵图片
			setImageForSprite(itemID, sprite);
		}
		
		//处理联动效果
		if(_currentCateID.intValue() == info.getDressID()){
			// A dress clears the top and bottom only when both are configured; choosing a top or
			// bottom clears the dress. Cleared parts are saved as 354821 so the saved state
			// matches the empty sprites.
			if(info.getBottomID() != -1 && info.getTopID() != -1){
				_modelPartsSprites.get(info.getTopID()).setImage("null.png");
				SyvinexData.sharedSyvinexData().getLastsaveMap().get(info.getTopID()).setLastSaveID(354821);

				_modelPartsSprites.get(info.getBottomID()).setImage("null.png");
				SyvinexData.sharedSyvinexData().getLastsaveMap().get(info.getBottomID()).setLastSaveID(354821);
			}
		}else if(_currentCateID.intValue() == info.getBottomID() || _currentCateID.intValue() == info.getTopID()){
			if(info.getDressID() != -1){
				_modelPartsSprites.get(info.getDressID()).setImage("null.png");
				SyvinexData.sharedSyvinexData().getLastsaveMap().get(info.getDressID()).setLastSaveID(354821);
			}
		}
		
		//如果是皮肤的话则进行额外设置问题
		if(_currentCateID.intValue() == info.getSkinID()){
			// The linked part follows the skin choice: skin item 2003 with an offset of 1000 shows
			// item 1003, and that ID is saved too.
			if(info.getSkinLinkedID() != -1){
				Integer currentSkinLinkedID = itemID.intValue()-info.getSkinLinkedOffset();
				SyvinexSprite newSprite = _modelPartsSprites.get(info.getSkinLinkedID());
				//设置图片
				setImageForSprite(currentSkinLinkedID, newSprite);
				SyvinexData.sharedSyvinexData().getLastsaveMap().get(info.getSkinLinkedID()).setLastSaveID(currentSkinLinkedID);
			}
		}
	}
	
	//根据对象修改自身的图片以及位置
	private void setImageForSprite(Integer itemID,SyvinexSprite sprite){
		// Builds the path as modelName/itemName and flips the item's Y origin against the
		// container height, as in the constructor.
		DATABody itemBody = SyvinexData.sharedSyvinexData().getImageInfoByID(itemID);
		String itemPath = SyvinexData.sharedSyvinexData().getModelName()+"/"+itemBody.getItemName();
		sprite.setImage(itemPath);
		sprite.setPosition(CGPoint.ccp(itemBody.getXOrign(), _modelContainerSprite.getContentSize().getHeight()-itemBody.getYOrign()));
	}
	
	//音效控制
	public void soundCtrl(Object sender){
		CCNode clickBtn = (CCNode)sender;
		// Each press toggles the music once and swaps the visible button, so the icon stays paired
		// with the music state.
		if(clickBtn.getTag() == 1){
			_soundOnBtn.setVisible(false);
			_soundOffBtn.setVisible(true);
			SyvinexData.sharedSyvinexData().toggleBgMusic();
		}else if(clickBtn.getTag() == -1){
			_soundOffBtn.setVisible(false);
			_soundOnBtn.setVisible(true);
			SyvinexData.sharedSyvinexData().toggleBgMusic();
		}
	}
	
	//响应Reset按钮
	public void resetClick(Object sender){
		// The click sound plays after all parts have been reset.
		resetModelParts();
		SyvinexData.sharedSyvinexData().playSoundEffect(R.raw.btnclick);
	}
	
	//重设模特的方法
	private void resetModelParts(){
		// Repeats the constructor's initial choice for each category without adding children.
		// HashMap order is unspecified, which matters little because each category is reset on its
		// own.
		for(Iterator<Integer> iterator = _modelPartsSprites.keySet().iterator();iterator.hasNext();){
			//获取类别ID
			Integer cateID = iterator.next();
			Integer mainCateID = SyvinexData.sharedSyvinexData().getLastsaveMap().get(cateID).getCateParentId();
			
			//如果不是身体部分的话类别不显示
			if(mainCateID.intValue() == 1 || mainCateID.intValue() == 5){
				DATABody bodyItem = SyvinexData.sharedSyvinexData().get1stImageItemFromCategory(cateID);
				_modelPartsSprites.get(cateID).setImage(SyvinexData.sharedSyvinexData().getModelName()+"/"+bodyItem.getItemName());
				_modelPartsSprites.get(cateID).setPosition(CGPoint.make(bodyItem.getXOrign(), _modelContainerSprite.getContentSize().height-bodyItem.getYOrign()));
				
				SyvinexData.sharedSyvinexData().getLastsaveMap().get(cateID).setLastSaveID(bodyItem.getItemId());
			}else{
				_modelPartsSprites.get(cateID).setImage("null.png");
				SyvinexData.sharedSyvinexData().getLastsaveMap().get(cateID).setLastSaveID(354821);
			}
		}
		
		//获取全局参数
		DATAInfo info = SyvinexData.sharedSyvinexData().getInfo();
		
		//处理皮肤精灵
		if(info.getSkinLinkedID() != -1){
			// The skin-linked part is re-derived after the loop so it overrides that category's
			// loop reset.
			Integer currentSkinLinkedID = SyvinexData.sharedSyvinexData().get1stImageItemFromCategory(50).getItemId()-info.getSkinLinkedOffset();
			SyvinexSprite newSprite = _modelPartsSprites.get(info.getSkinLinkedID());
			//设置图片
			setImageForSprite(currentSkinLinkedID, newSprite);
			SyvinexData.sharedSyvinexData().getLastsaveMap().get(info.getSkinLinkedID()).setLastSaveID(currentSkinLinkedID);
		}
		
		//重新刷新网格
		Dressupcocos activity = (Dressupcocos)CCDirector.sharedDirector().getActivity();
		// The grid is refreshed so it reflects the reset last-save IDs.
		activity.uiHandler.post(activity.refreshGridView);
	}
	
	//响应更换bg的方法
	public void changeBgClick(Object sender){
		SyvinexData.sharedSyvinexData().playSoundEffect(R.raw.btnclick);
		// SyvinexData picks the next background; its ID is saved under key 0 alongside the image
		// change.
		DATABody bgItem = SyvinexData.sharedSyvinexData().getBgItemCircularly();
		_bgSprite.setImage(SyvinexData.sharedSyvinexData().getModelName()+"/"+bgItem.getItemName());
		SyvinexData.sharedSyvinexData().getLastsaveMap().get(0).setLastSaveID(bgItem.getItemId());
	}
	
	//响应拍照的方法
	public void cameraClick(Object sender){
		SyvinexData.sharedSyvinexData().playSoundEffect(R.raw.takepic);
		
		// The share layer spans the screen width and the height minus 0.15625 of the width; added
		// last, it draws above everything else.
		ShareLayer shareLayer = ShareLayer.layer(CGSize.make(_winSize.width, _winSize.height - 0.15625f * _winSize.width));
		this.addChild(shareLayer);
	}
	
	
}
