/*
 * Copies a used-item record and its item definition into plain fields at construction. Afterwards
 * the values can be serialized and read without any native object. No setters exist, so the values
 * stay fixed after the constructor.
 */
package jp.co.telvivio.growtree.core;

import java.io.Serializable;

public class UseItemDataNative
  implements Serializable
{
  /**
   * Kept fixed so stored copies stay readable while the field layout is unchanged.
   */
  private static final long serialVersionUID = 1581899638590911430L;
  private long mElapsedTime;
  private int mPurchaseCount;
  private boolean mPurchaseValid;
  private long mSubElapsedTime;
  private long mSumEffectTime;
  private int mDPoint;
  private long mEffectTime;
  private int mPurchaseLimit;
  private int mType;
  
  public UseItemDataNative(UseItemData data)
  {
    // Throws ClassCastException if the item is not an ItemData, and NullPointerException at the
    // getDPoint call if it is null.
    ItemData itemData = (ItemData)data.getItemData();
    
    this.mElapsedTime = data.getElapsedTime();
    this.mPurchaseCount = data.getPurchaseCount();
    this.mPurchaseValid = data.getPurchaseValid();
    this.mSubElapsedTime = data.getSubElapsedTime();
    this.mSumEffectTime = data.getSumEffectTime();
    
    // These four values come from the item definition, not from the use record.
    this.mDPoint = itemData.getDPoint();
    this.mEffectTime = itemData.getEffectTime();
    this.mPurchaseLimit = itemData.getPurchaseLimit();
    this.mType = itemData.getType();
  }
  
  public int getDPoint()
  {
    return this.mDPoint;
  }
  
  public long getEffectTime()
  {
    return this.mEffectTime;
  }
  
  public long getElapsedTime()
  {
    return this.mElapsedTime;
  }
  
  public int getPurchaseCount()
  {
    return this.mPurchaseCount;
  }
  
  public int getPurchaseLimit()
  {
    return this.mPurchaseLimit;
  }
  
  public long getSubElapsedTime()
  {
    return this.mSubElapsedTime;
  }
  
  public long getSumEffectTime()
  {
    return this.mSumEffectTime;
  }
  
  public int getType()
  {
    return this.mType;
  }
  
  public boolean isPurchaseValid()
  {
    return this.mPurchaseValid;
  }
}
