/*
 * Runs a promotion screen whose three states are held in currentState: 0 shows the promotion list
 * in mainMenu, 1 shows detailMenu for the selected promotion, and 2 hands update and paint to
 * pageView. start must run first, since it sorts the promotions and builds mainMenu. Menu widgets
 * report back through onAction with command numbers, which switch states, show messages or launch
 * the selected promotion. showPackDetails rebuilds detailMenu and missingSlots whenever a
 * promotion is opened, and selected ties both menus to the sorted promotions array.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Экран со списком акций и запуском выбранной.
 */
public final class IconPackScreen extends TimedAnimation implements ActionListener {
    private World owner = null;
    private PageScreen pageView = null;

	private Promotion[] promotions = null;

    private Menu mainMenu = null;
    private int selected = 0;
    private Menu detailMenu = null;
	/**
	 * Set to false by start and to true only after command 3 passes every check and launches the
	 * promotion.
	 */
	boolean partyStarted = false;
	/**
	 * Filled by showPackDetails from filterMissing. Row i backs the i-th slot widget, so command 5
	 * uses the widget index to pick a row; the row's first value is the kind passed to
	 * hasEntityOfType, showKind and buildLabel.
	 */
	private int[][] missingSlots = null;

    public IconPackScreen(World aOwner, PageScreen aPageView) {
        owner = aOwner;
        pageView = aPageView;
    }

	protected final void onUpdate(long d) {
        // States 0 and 1 keep the world animating under the menu and repaint on every tick, while
        // state 2 repaints only when the page view asks.
        if (currentState == 0) {
			mainMenu.update(d);
            owner.update(d);
			requestRepaint();
		} else if (currentState == 1) {
			detailMenu.update(d);
            owner.update(d);
			requestRepaint();
        } else if (currentState == 2) {
            pageView.update(d);
            if (pageView.needsRepaint()) {requestRepaint();}
			// Closing the page view rebuilds the detail menu for the same promotion, so
			// missingSlots is recomputed against the current world.
			if (pageView.closed) {
				showPackDetails(promotions[selected]);
				setState(1);
			}
		}
	}
	
	public final void start() {
		partyStarted = false;

		// Сортируем так, чтобы паки с isReady() шли в списке первыми
		{
			PromotionList promotionList;
			// The split is stable: a list of A (not ready), B (ready) and C (ready) becomes B, C,
			// A, keeping the original order inside each group.
			Promotion[] ready = new Promotion[(promotionList = owner.getPromotionList()).promotions.length];
			int readyCount = 0;
			Promotion[] notReady = new Promotion[promotionList.promotions.length];
			int notReadyCount = 0;
			int t = 0;
			for (t = 0; t < promotionList.promotions.length; ++t) {
				if (promotionList.promotions[t].isReady()) {
					ready[readyCount++] = promotionList.promotions[t];
				} else {
					notReady[notReadyCount++] = promotionList.promotions[t];
				}
			}
			Promotion[] sorted = new Promotion[promotionList.promotions.length];
			for (t = 0; t < readyCount; ++t) {
				sorted[t] = ready[t];
			}
			// Not-ready entries fill the positions after the last ready one, so sorted has no gaps
			// and the same length as the world's list.
			for (t = readyCount; t < readyCount+notReadyCount; ++t) {
				sorted[t] = notReady[t-readyCount];
			}
			// Присваиваем
			promotions = sorted;
		}

		// Создаем главное меню
        mainMenu = new Menu(this, new Label(Strings.PACK_LIST_TITLE));

        mainMenu.setLeftCommand(Strings.PACK_LIST_BACK, 42, 0);
        mainMenu.add(new ButtonItem("first_icon_pack.bin", 15));

        mainMenu.add(new Label2(new Label(Strings.PACK_LIST_INTRO), 1));

        for (int i = 0; i < promotions.length; ++i) {
			// i is the position in the sorted array, not in the world's list; command 1 reads it
			// back with getIndex to set selected.
			LabelWidget widget = new LabelWidget(new Label(promotions[i].id), 0, i,
				new Label(Strings.PACK_ITEM_HINT), 1);

			// Not-ready entries stay selectable but are marked, and picking one only shows a
			// message.
			if (!promotions[i].isReady()) { widget.showArrow(); }

			mainMenu.add(widget);
		}
        mainMenu.build();

		// Начинаем с главного меню
		jumpTo(0);
    }

	/**
	 * Commands: 0 closes the screen, 2 returns to the list, 1 opens a promotion, 3 launches it and
	 * 5 opens a missing slot. 4 and 6 hide the detail-menu and main-menu messages, matching the
	 * numbers passed to showMessage on each menu. The launch message passes 0, the same number
	 * that closes the screen.
	 */
	public final void onAction(Object source, int command) {
		// --------------------------------------------------------------------
        // ОБЩИЕ
        // --------------------------------------------------------------------
		if (command == 0) {
            closed = true;
		} else if (command == 2) {
            setState(0);
		}

		// --------------------------------------------------------------------
        // ГЛАВНОЕ МЕНЮ
        // --------------------------------------------------------------------
        else if (command == 1) {
            selected = ((LabelWidget) source).getIndex();

			if (promotions[selected].isReady()) {
		        showPackDetails(promotions[selected]);
		        setState(1);
            } else {
		        mainMenu.showMessage(new Label(Strings.PACK_NOT_READY), Strings.PACK_MESSAGE_OK, 6, -1, -1);
            }
        }

		// --------------------------------------------------------------------
        // ЗАПУСК АКЦИИ
        // --------------------------------------------------------------------
        else if (command == 3)
        {
			// Only one promotion may run at a time; a non-null getPromotion stops the launch
			// before any state changes.
			if (owner.getPromotionList().getPromotion() != null) {
				detailMenu.showMessage(new Label(Strings.PACK_ALREADY_RUNNING), Strings.PACK_MESSAGE_OK, 4,
					-1, -1);
				return;
			}

			{
                Promotion promotion = promotions[selected];
                boolean avail = true;
                int i = 0;
                // Every slot coordinate needs an entity near it. The loop stops at the first miss,
                // and a promotion with no slots passes.
                while (true) {
                    if (i >= promotion.slots.length) {
                        break;
                    }
                    if (!owner.hasEntityNear(promotion.slots[i][0], promotion.slots[i][1])) {
                        avail = false;
                        break;
                    }
                    ++i;
                }

				if (!avail) {
					detailMenu.showMessage(new Label(Strings.PACK_NO_ROOM), Strings.PACK_MESSAGE_OK, 4, -1, -1);
					return;
				}
            }

            // Сбрасываем счетчики акции
            Promotion promotion = promotions[selected];
            PromotionList promotionList = owner.getPromotionList();
            // Counters are reset before activation so a relaunched promotion starts from zero.
            promotion.accumulated = 0;

            promotion.count = 0;
            promotion.extra = 0;
            promotion.elapsed = 0L;

			// Звук
			if (Config.soundSupported && Config.soundEnabled) {
				// The level picks the track: 0 plays 1, 1 plays 2, 2 plays 4 and 3 plays 3. Any
				// other level leaves the current sound untouched.
				if (promotion.level == 0) {
					Cache.soundBank.stop();
					Cache.soundBank.play(1, -1);
				} else if (promotion.level == 1) {
					Cache.soundBank.stop();
					Cache.soundBank.play(2, -1);
				} else if (promotion.level == 2) {
					Cache.soundBank.stop();
					Cache.soundBank.play(4, -1);
				} else if (promotion.level == 3) {
					Cache.soundBank.stop();
					Cache.soundBank.play(3, -1);
				}
			}

            // Находим нужный pack
            for (int i = 0; i < promotionList.promotions.length; ++i) {
                if (promotionList.promotions[i] == promotion) {
                    promotionList.activeIndex = i;
                    promotionList.progress = 0;
                    break;
                }
            }

			// Разбрасываем подарки по области мира
            Event gift;
            {
                // Берем область мира
                Rect bounds = promotionList.world.getClubArea();
                // The balloon count is the club area divided by 60 with integer division: a 20 by
                // 15 area gives 300/60 = 5 balloons, and an area under 60 gives none.
                for (int i = 0, max = bounds.width*bounds.height/60; i < max; ++i) {
                    int giftX = Cache.randomInt(bounds.x, bounds.x+bounds.width);
                    int giftY = Cache.randomInt(bounds.y, bounds.y+bounds.height);
                    // Вставляем новый подарок
                    gift = ItemFactory.createItem(ItemFactory.KIND_BALLOON, promotionList.world,
                        (byte)giftX, (byte)giftY);
                    promotionList.world.addEntity(gift);
					gift.invalidate();
                }
            }

            // На месте объектов этих типов создаем новые объекты
            Event[] entities = owner.getEntities();

            // Each existing entity of the listed types gets a club-event item added at its tile;
            // gift is reused as the loop variable.
            for (int i = 0; i < entities.length; ++i) {
                if ((gift = entities[i]) != null &&
                    ((gift instanceof BasicToggleTile ||
                    gift instanceof ToggleTile ||
                    gift instanceof SwitchItem ||
                    gift instanceof DanceFloor ||
                    gift instanceof UpgradedDanceFloor ||
                    gift instanceof DanceScene)))
                {
                    gift = ItemFactory.createItem(ItemFactory.KIND_CLUB_EVENT, owner, gift.tileX
                            , gift.tileY);
                    owner.addEntity(gift);
					gift.invalidate();
                }
            }

            partyStarted = true;

            // Показываем сообщение о запуске
            if (!Config.lite) {
                detailMenu.showMessage(new Label(Strings.PACK_STARTED), Strings.PACK_MESSAGE_OK, 0, -1, -1);
            } else {
                detailMenu.showMessage(new Label(Strings.PACK_STARTED_LITE), Strings.PACK_MESSAGE_OK, 0, -1, -1);
            }
        }
		else if (command == 4)  // закрытие сообщения
        {
            detailMenu.hideMessage();
        }

		// --------------------------------------------------------------------
        // ПРОСМОТР ЯЧЕЙКИ
        // --------------------------------------------------------------------
        else if (command == 5) {
            // Проверка присутствия в указанных точках
            int index = ((LabelWidget) source).getIndex();

            // If the player has no entity of the slot's kind, the page view opens on that kind in
            // state 2. Otherwise the message says the object exists but must be upgraded before
            // the party can start.
            if (!owner.hasEntityOfType(missingSlots[index][0], 0)) {
                pageView.showKind(missingSlots[index][0]);
                setState(2);
            } else {
                detailMenu.showMessage(new Label("у вас уже есть, этот объект, но его необходимо улучшить для начала вечеринки"),
                    Strings.PACK_MESSAGE_OK, 4, -1, -1);
            }
        }

        else if (command == 6)  // закрытие сообщения
        {
            mainMenu.hideMessage();
		}
	}

    /**
     * Builds a new detailMenu on each call, replacing the old one. It holds value, percent, a
     * level line only for levels 0 to 3, any missing slots, and the start button. Its left command
     * passes 2, which onAction handles by returning to state 0.
     */
    private void showPackDetails(Promotion pack) {
        detailMenu = new Menu(this, new Label(pack.id));
        detailMenu.setLeftCommand(Strings.PACK_DETAILS_BACK, 42, 2);

		detailMenu.add(
			new TextItem("second_icon_pack.bin", 4,
				new Label(
					new StringBuffer()
						.append(new Label(Strings.PACK_VALUE))
						.append(": ")
						.append(pack.formatValue())
						.append(' ')
						.append(new Label(Strings.PACK_VALUE_UNIT))
						.toString()
				),
				1
			)
		);

        detailMenu.add(
			new TextItem("second_icon_pack.bin", 5,
				new Label(
					new StringBuffer()
					.append(new Label(Strings.PACK_PERCENT))
					.append(": ")
					.append(pack.formatPercent())
					.toString()
				),
				1
			)
		);

        // Levels outside 0 to 3 add no level line.
        if (pack.level == 0) {
			detailMenu.add(
				new TextItem("second_icon_pack.bin", 0,
					new Label(
						new StringBuffer()
                            .append(new Label(Strings.PACK_LEVEL))
                            .append(": ")
                            .append(new Label(Strings.LEVEL_FIRST).toString())
                            .toString()
                    ),
					1
                )
            );
        }
        else if (pack.level == 1) {
			detailMenu.add(
				new TextItem("second_icon_pack.bin", 1,
					new Label(
						new StringBuffer()
                            .append(new Label(Strings.PACK_LEVEL))
                            .append(": ")
                            .append(new Label(Strings.LEVEL_SECOND).toString())
                            .toString()
                    ),
					1
                )
            );
		}
        else if (pack.level == 2) {
			detailMenu.add(
				new TextItem("second_icon_pack.bin", 2,
					new Label(
						new StringBuffer()
                            .append(new Label(Strings.PACK_LEVEL))
                            .append(": ")
                            .append(new Label(Strings.LEVEL_THIRD).toString())
                            .toString()
                    ),
					1
                )
            );
		}
        else if (pack.level == 3) {
			detailMenu.add(
				new TextItem("second_icon_pack.bin", 3,
					new Label(
						new StringBuffer()
                            .append(new Label(Strings.PACK_LEVEL))
                            .append(": ")
                            .append(new Label(Strings.LEVEL_FOURTH).toString())
                            .toString()
                    ),
					1
                )
            );
		}

        missingSlots = pack.filterMissing(owner);
        // With null or empty missingSlots, no progress bar or slot section is added, so command 5
        // cannot arise.
        if (missingSlots != null && missingSlots.length > 0) {
			detailMenu.add(new ProgressBar());
            detailMenu.add(new TextItem("second_icon_pack.bin", 10,
							new Label(
								new StringBuffer()
									.append(new Label(Strings.PACK_SLOTS))
									.append(":")
									.toString()
							), 1));

			Label label;
            for (int i = 0; i < missingSlots.length; ++i) {
				label = ItemFactory.buildLabel(missingSlots[i][0], missingSlots[i][1], owner.worldIndex);
                detailMenu.add(new LabelWidget(label, 0, i, new Label(Strings.SLOT_ACTION), 5));
            }
		}

        // The start button uses index -1 and command 3; command 3 reads selected, not this index.
        detailMenu.add(new LabelWidget(new Label(Strings.START_BUTTON), 0, -1, new Label(Strings.START_HINT), 3));

        detailMenu.build();
    }

    protected final void paint(Graphics graphics) {
		// In states 0 and 1 the world and HUD are drawn first so the menu sits on top; state 2
		// draws only the page view.
		if (currentState == 0) {
			owner.paint(graphics);
			owner.paintHud(graphics);
			mainMenu.paint(graphics);
		} else if (currentState == 1) {
			owner.paint(graphics);
			owner.paintHud(graphics);
			detailMenu.paint(graphics);
        } else if (currentState == 2) {
            pageView.paint(graphics);
		}
	}
}
